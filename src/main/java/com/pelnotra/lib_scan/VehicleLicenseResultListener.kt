package com.pelnotra.lib_scan

/**
 * Turns the 行驶证 OCR response into one "label:value" line per field.
 */
class VehicleLicenseResultListener(scan: ResultActivity.QcrScan) : WordsResultListener(
    scan,
    arrayOf("车辆识别代号", "住址", "发证日期", "品牌型号", "车辆类型", "所有人", "使用性质", "发动机号码", "号牌号码", "注册日期")
)
