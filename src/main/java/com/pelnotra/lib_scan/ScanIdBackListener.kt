package com.pelnotra.lib_scan

import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.IDCardResult

/**
 * Puts the back side of the ID card (issuing authority, expiry date) into the activity's idResult
 * and shows it. Success and error both count the side in idFlag.
 */
class ScanIdBackListener(private val activity: ResultActivity) : OnResultListener<IDCardResult> {
    override fun onResult(result: IDCardResult) {
        activity.idResult.issueAuthority = result.issueAuthority.words
        activity.idResult.expiryDate = result.expiryDate.words
        activity.idResult.backImg = activity.path2
        activity.idFlag++
        activity.showId()
        activity.closeDialog()
    }

    override fun onError(ocrError: OCRError) {
        println(ocrError.message)
        activity.idFlag++
        activity.closeDialog()
    }
}
