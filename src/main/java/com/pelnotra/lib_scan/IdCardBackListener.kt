package com.pelnotra.lib_scan

import android.util.Log

import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.IDCardResult

/**
 * Logs the back side of an ID card (used by the ID branch of ResultActivity.recognizeImage).
 */
class IdCardBackListener : OnResultListener<IDCardResult> {
    override fun onResult(result: IDCardResult) {
        Log.i("IdCardBack", "签发机关:" + result.issueAuthority.words + " 有效期至:" + result.expiryDate.words)
    }

    override fun onError(ocrError: OCRError) {
        Log.e("IdCardBack", ocrError.message.toString())
    }
}
