package com.branorix.spfscan;

import android.graphics.Bitmap;

/**
 * Writes scans as PDF files through the scan library's PDF writer (a page per image); the path is
 * returned, or "" when there was nothing to write.
 */
public class PDF {

    public static String convertPDF(Bitmap bitmap) {
        return com.pelnotra.lib_scan.pdf.PDF.convertPDF(bitmap, AA_APP.getApp());
    }

    public static String convertPDFAll(Bitmap first, Bitmap second) {
        return com.pelnotra.lib_scan.pdf.PDF.convertPDFAll(first, second, AA_APP.getApp());
    }
}
