package com.pelnotra.lib_scan

import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.BankCardResult

/**
 * Turns the bank card OCR response into the bank name and card number lines.
 */
class BankCardResultListener(private val scan: ResultActivity.QcrScan) :
    OnResultListener<BankCardResult> {
    override fun onResult(result: BankCardResult) {
        println(result.jsonRes)
        scan.onSucess("所属银行:" + result.bankName + "\n卡号:" + result.bankCardNumber + "\n")
    }

    override fun onError(ocrError: OCRError) {
        scan.onError(ocrError.message)
    }
}
