/*
 * Holds the save folder path, built once at class load under the shared public Pictures directory.
 */
package com.ralvelio.modlue_photo_id.wz;

import android.os.Environment;

import java.io.File;

public class Config {
    public static String SAVE_DIR= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+ File.separator + "证件照";
}
