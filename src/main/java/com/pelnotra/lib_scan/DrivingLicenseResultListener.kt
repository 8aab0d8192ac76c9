/*
 * Turns a driving-licence OCR response into readable text. onResult parses the JSON string, reads
 * the "words" value of ten fixed keys under "words_result", and writes each as "label:value" on
 * its own line before handing the text to the QcrScan callback. Parse failures and SDK errors both
 * go to the callback's onError, so each path shown ends in one call to the callback.
 */
package com.pelnotra.lib_scan

import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.OcrResponseResult

import org.json.JSONException
import org.json.JSONObject

class DrivingLicenseResultListener(private val scan: ResultActivity.QcrScan) :
    OnResultListener<OcrResponseResult> {
    override fun onResult(ocrResponseResult: OcrResponseResult) {
            println(ocrResponseResult.jsonRes)
            val stringBuilder = StringBuilder()
            try {
                // getJSONObject throws JSONException if "words_result" or any later key is
                // missing. One absent field therefore sends the whole response into the catch
                // block rather than producing partial text.
                val result: JSONObject = JSONObject(ocrResponseResult.jsonRes)
                    .getJSONObject("words_result")
                // The order of these appends fixes the line order of the output. Every line ends
                // with "\n", so the finished string also ends with a newline.
                stringBuilder.append("姓名:").append(result.getJSONObject("姓名").getString("words"))
                    .append("\n")
                stringBuilder.append("有效起始日期:")
                    .append(result.getJSONObject("有效起始日期").getString("words"))
                    .append("\n")
                stringBuilder.append("出生日期:").append(
                    result.getJSONObject("出生日期").getString("words")
                ).append("\n")
                stringBuilder.append("证号:").append(
                    result.getJSONObject("证号").getString("words")
                ).append("\n")
                stringBuilder.append("住址:").append(
                    result.getJSONObject("住址").getString("words")
                ).append("\n")
                stringBuilder.append("初次领证日期:")
                    .append(result.getJSONObject("初次领证日期").getString("words"))
                    .append("\n")
                stringBuilder.append("国籍:").append(
                    result.getJSONObject("国籍").getString("words")
                ).append("\n")
                stringBuilder.append("准驾车型:")
                    .append(result.getJSONObject("准驾车型").getString("words")).append("\n")
                stringBuilder.append("性别:").append(
                    result.getJSONObject("性别").getString("words")
                ).append("\n")
                stringBuilder.append("有效期限:").append(
                    result.getJSONObject("有效期限").getString("words")
                ).append("\n")
                scan.onSucess(stringBuilder.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
                scan.onError("识别异常，请检查服务器")
            }
        }

    override fun onError(ocrError: OCRError) {
        // Passes the SDK's error message to the caller unchanged before logging it.
        scan.onError(ocrError.message)
        println(ocrError.message)
    }

}
