/*
 * Copies an asset file to a path on disk in 8 KiB chunks.
 */
package com.torsavel.tupianlib.util;

import android.content.Context;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TpFileUtil {

    /**
     * 把assets里的文件复制到指定路径
     */
    public static void copyFile(Context context, String assetPath, String destPath) {
        // Both streams close when the block ends, and an existing file at destPath is replaced.
        try (InputStream in = context.getAssets().open(assetPath);
             OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // Failures are only logged: the caller gets no sign, and the target may be partly
            // written.
            Log.e("TpFileUtil", "copyFile: " + assetPath, e);
        }
    }
}
