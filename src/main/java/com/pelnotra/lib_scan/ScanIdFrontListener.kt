package com.pelnotra.lib_scan

import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.IDCardResult

/**
 * Puts the front side of the ID card into the activity's idResult and shows it. Success and
 * error both count the side in idFlag, so the wait dialog closes once both sides have reported.
 */
class ScanIdFrontListener(private val activity: ResultActivity) : OnResultListener<IDCardResult> {
    override fun onResult(result: IDCardResult) {
        activity.idResult.name = result.name.words
        activity.idResult.gender = result.gender.words
        activity.idResult.ethnic = result.ethnic.words
        activity.idResult.birthday = result.birthday.words
        activity.idResult.address = result.address.words
        activity.idResult.idNumber = result.idNumber.words
        activity.idResult.frontImg = activity.path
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
