package com.pelnotra.lib_scan

import androidx.core.content.FileProvider

/**
 * Hands the camera app a content URI of the file that ScanActivity wants the photo written to
 * (its own class, so that it does not clash with other FileProviders of the app).
 */
class ScanFileProvider : FileProvider()
