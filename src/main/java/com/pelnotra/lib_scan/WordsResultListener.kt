package com.pelnotra.lib_scan

import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.OcrResponseResult

import org.json.JSONException
import org.json.JSONObject

/**
 * Turns an OCR response whose words_result holds one object per label into one "label:value" line
 * per key, in the order given.
 */
open class WordsResultListener(
    private val scan: ResultActivity.QcrScan,
    private val keys: Array<String>
) : OnResultListener<OcrResponseResult> {
    override fun onResult(ocrResponseResult: OcrResponseResult) {
        println(ocrResponseResult.jsonRes)
        val stringBuilder = StringBuilder()
        try {
            // A missing key throws JSONException, and the user then gets the error message.
            val result: JSONObject = JSONObject(ocrResponseResult.jsonRes)
                .getJSONObject("words_result")
            for (key in keys) {
                stringBuilder.append(key).append(":")
                    .append(result.getJSONObject(key).getString("words")).append("\n")
            }
            scan.onSucess(stringBuilder.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
            scan.onError("识别异常，请检查服务器")
        }
    }

    override fun onError(ocrError: OCRError) {
        scan.onError(ocrError.message)
    }
}
