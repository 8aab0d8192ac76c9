package com.pelnotra.lib_scan

import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.OcrResponseResult

import org.json.JSONException
import org.json.JSONObject

/**
 * Turns the 行驶证 OCR response into one "label:value" line per field.
 */
class VehicleLicenseResultListener(private val scan: ResultActivity.QcrScan) :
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
            "车辆识别代号", "住址", "发证日期", "品牌型号", "车辆类型", "所有人", "使用性质", "发动机号码", "号牌号码", "注册日期"
        )
    }
}
