/*
 * Passes the plate number from the OCR JSON to the QcrScan callback. It passes an error message
 * instead when the SDK fails or the JSON lacks words_result.number.
 */
package com.pelnotra.lib_scan

import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.OcrResponseResult

import org.json.JSONException
import org.json.JSONObject

/**
 * Reads the plate number (words_result.number) from the licence plate OCR response.
 */
class LicensePlateResultListener(private val scan: ResultActivity.QcrScan) :
    OnResultListener<OcrResponseResult> {
    override fun onResult(ocrResponseResult: OcrResponseResult) {
        println(ocrResponseResult.jsonRes)
        // getJSONObject and getString throw JSONException on a missing key or a wrong type, which
        // lands in the catch below.
        try {
            scan.onSucess(
                JSONObject(ocrResponseResult.jsonRes).getJSONObject("words_result")
                    .getString("number")
            )
        } catch (e: JSONException) {
            e.printStackTrace()
            scan.onError("识别异常，请检查服务器")
        }
    }

    override fun onError(ocrError: OCRError) {
        scan.onError(ocrError.message)
    }
}
