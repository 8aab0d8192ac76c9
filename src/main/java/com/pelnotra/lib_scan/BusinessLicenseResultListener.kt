package com.pelnotra.lib_scan

/**
 * Turns the 营业执照 OCR response into one "label:value" line per field.
 */
class BusinessLicenseResultListener(scan: ResultActivity.QcrScan) : WordsResultListener(
    scan,
    arrayOf(
        "社会信用代码", "组成形式", "经营范围", "成立日期", "法人", "注册资本", "证件编号", "地址", "单位名称", "有效期", "类型"
    )
)
