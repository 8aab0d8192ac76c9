/*
 * Holds fixed 4×5 colour matrices for the photo filters, and a helper that shows one on an
 * ImageView as a filter applied at draw time. In each row, the output channel is the four weights
 * times R, G, B and A, plus the last value as an offset on the 0–255 scale, and the result is
 * clamped to that range. In every matrix here, the last row leaves alpha as it is.
 */
package com.ralvelio.modlue_photo_id.wz.filter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour matrices (4x5, android.graphics.ColorMatrix layout) of the filter list, and a helper
 * that previews one on an ImageView.
 */
public class ColorFilter {

    /**
     * Only the drawing changes. The drawable's pixels stay as they were, and a later
     * setColorFilter replaces this one.
     */
    public static void imageViewColorFilter(ImageView imageView, float[] colormatrix) {
        // With colormatrix_fanse, a red of 200 becomes -200 + 255 = 55. With colormatrix_guangyun,
        // 200 becomes 200 × 1.2 + 20 = 260, which is clamped to 255.
        imageView.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(colormatrix)));
    }

    /** 传统: muted, slightly warm */
    public static final float[] colormatrix_chuan_tong = {
            0.8f, 0.15f, 0.05f, 0, 10,
            0.1f, 0.8f, 0.1f, 0, 5,
            0.05f, 0.15f, 0.7f, 0, 0,
            0, 0, 0, 1, 0};
    /** 浪漫: pink */
    public static final float[] colormatrix_langman = {
            1.1f, 0, 0, 0, 20,
            0, 0.95f, 0, 0, 0,
            0, 0, 1.05f, 0, 15,
            0, 0, 0, 1, 0};
    /** 梦幻: bright and soft */
    public static final float[] colormatrix_menghuan = {
            0.8f, 0.1f, 0.1f, 0, 40,
            0.1f, 0.8f, 0.1f, 0, 40,
            0.1f, 0.1f, 0.8f, 0, 50,
            0, 0, 0, 1, 0};
    /** 反色: negative */
    public static final float[] colormatrix_fanse = {
            -1, 0, 0, 0, 255,
            0, -1, 0, 0, 255,
            0, 0, -1, 0, 255,
            0, 0, 0, 1, 0};
    /** 夜色: dark and blue */
    public static final float[] colormatrix_yese = {
            0.6f, 0, 0, 0, -10,
            0, 0.7f, 0, 0, 0,
            0, 0, 0.9f, 0, 20,
            0, 0, 0, 1, 0};
    /** 锐色: stronger saturation */
    public static final float[] colormatrix_ruise = {
            1.4f, -0.2f, -0.2f, 0, 0,
            -0.2f, 1.4f, -0.2f, 0, 0,
            -0.2f, -0.2f, 1.4f, 0, 0,
            0, 0, 0, 1, 0};
    /** 泛黄: yellowed */
    public static final float[] colormatrix_huan_huang = {
            1, 0, 0, 0, 30,
            0, 1, 0, 0, 25,
            0, 0, 0.8f, 0, -10,
            0, 0, 0, 1, 0};
    /** 复古: sepia */
    public static final float[] colormatrix_fugu = {
            0.393f, 0.769f, 0.189f, 0, 0,
            0.349f, 0.686f, 0.168f, 0, 0,
            0.272f, 0.534f, 0.131f, 0, 0,
            0, 0, 0, 1, 0};
    /** 光晕: brighter */
    public static final float[] colormatrix_guangyun = {
            1.2f, 0, 0, 0, 20,
            0, 1.2f, 0, 0, 20,
            0, 0, 1.2f, 0, 20,
            0, 0, 0, 1, 0};
    /** 酒红: wine red */
    public static final float[] colormatrix_jiuhong = {
            1.2f, 0, 0, 0, 10,
            0, 0.8f, 0, 0, -10,
            0, 0, 0.85f, 0, -5,
            0, 0, 0, 1, 0};
}
