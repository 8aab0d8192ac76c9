package com.pelnotra.lib_scan

import android.content.Context
import android.util.Log

import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.pelnotra.lib_scan.entity.ScanDatabase

/**
 * Start-up of the scan library: opens the store of saved scans and readies the OCR SDK (its
 * access token), so that the first recognition does not wait for it.
 */
object BDScan {
    @JvmStatic
    fun init(context: Context) {
        ScanDatabase.init(context)
        OCR.getInstance(context).initAccessToken(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                Log.i("BDScan", "OCR ready")
            }

            override fun onError(error: OCRError) {
                Log.e("BDScan", "OCR init failed: " + error.message)
            }
        }, context.applicationContext)
    }
}
