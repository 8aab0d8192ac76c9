package com.pelnotra.lib_scan

import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.OcrResponseResult

import org.json.JSONException
import org.json.JSONObject

/**
 * Turns the 营业执照 OCR response into one "label:value" line per field.
 */
class BusinessLicenseResultListener(private val scan: ResultActivity.QcrScan) :
    OnResultListener<OcrResponseResult> {
    override fun onResult(ocrResponseResult: OcrResponseResult) {
        println(ocrResponseResult.jsonRes)
        val stringBuilder = StringBuilder()
        try {
            // A missing key throws JSONException, and the user then gets the error message.
            val result: JSONObject = JSONObject(ocrResponseResult.jsonRes)
                .getJSONObject("words_result")
            for (key in KEYS) {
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

    companion object {
        private val KEYS = arrayOf(
            "社会信用代码", "组成形式", "经营范围", "成立日期", "法人", "注册资本", "证件编号", "地址", "单位名称", "有效期", "类型"
        )
    }
}
