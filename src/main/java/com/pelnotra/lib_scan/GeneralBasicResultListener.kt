package com.pelnotra.lib_scan

import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.GeneralResult

/**
 * Turns the general text OCR response into one line per recognised line. An empty word list
 * gives an empty text.
 */
class GeneralBasicResultListener(private val scan: ResultActivity.QcrScan) :
    OnResultListener<GeneralResult> {
    override fun onResult(result: GeneralResult) {
        val stringBuilder = StringBuilder()
        for (word in result.wordList) {
            stringBuilder.append(word.words).append("\n")
        }
        scan.onSucess(stringBuilder.toString())
    }

    override fun onError(ocrError: OCRError) {
        scan.onError(ocrError.message)
    }
}
