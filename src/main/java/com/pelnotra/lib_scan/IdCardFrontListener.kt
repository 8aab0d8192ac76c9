package com.pelnotra.lib_scan

import android.util.Log

import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.IDCardResult

/**
 * Logs the front side of an ID card (used by the ID branch of ResultActivity.recognizeImage).
 */
class IdCardFrontListener : OnResultListener<IDCardResult> {
    override fun onResult(result: IDCardResult) {
        Log.i("IdCardFront", "姓名:" + result.name.words + " 公民身份号码:" + result.idNumber.words)
    }

    override fun onError(ocrError: OCRError) {
        Log.e("IdCardFront", ocrError.message.toString())
    }
}
