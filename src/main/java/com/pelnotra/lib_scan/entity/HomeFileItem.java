package com.pelnotra.lib_scan.entity;

/**
 * A file shown in the scanner's file list: its title, type (image or PDF), creation date and the
 * path of its thumbnail image.
 */
public interface HomeFileItem {
    String getTitle();

    int getFileType();

    String getFileCreateDate();

    String getThumbImage();
}
