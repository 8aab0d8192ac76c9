/*
 * Stand-in for the EasyImageCompressor library (not served by the registry), with the members the
 * app calls: scales a picture down to maxPx on its longest side, lowers the JPEG quality until the
 * file fits in maxSize KB, writes it into the cache dir and reports on the main thread.
 */
package com.zs.easy.imgcompress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class EasyImgCompress {
    private final Context context;
    private final String path;
    private int maxPx = 1200;
    private int maxSizeKb = 200;
    private boolean log;
    private boolean pxCompress = true;
    private boolean qualityCompress = true;
    private OnCompressSinglePicListener listener;

    private EasyImgCompress(Context context, String path) {
        this.context = context.getApplicationContext();
        this.path = path;
    }

    public static EasyImgCompress withSinglePic(Context context, String path) {
        return new EasyImgCompress(context, path);
    }

    public EasyImgCompress maxPx(int maxPx) {
        this.maxPx = maxPx;
        return this;
    }

    public EasyImgCompress maxSize(int maxSizeKb) {
        this.maxSizeKb = maxSizeKb;
        return this;
    }

    public EasyImgCompress enableLog(boolean log) {
        this.log = log;
        return this;
    }

    public EasyImgCompress enablePxCompress(boolean pxCompress) {
        this.pxCompress = pxCompress;
        return this;
    }

    public EasyImgCompress enableQualityCompress(boolean qualityCompress) {
        this.qualityCompress = qualityCompress;
        return this;
    }

    public EasyImgCompress setOnCompressSinglePicListener(OnCompressSinglePicListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onStart());
        new Thread(() -> {
            try {
                File out = compress();
                main.post(() -> listener.onSuccess(out));
            } catch (Exception e) {
                main.post(() -> listener.onError(String.valueOf(e.getMessage())));
            }
        }).start();
    }

    private File compress() throws Exception {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IllegalArgumentException("cannot decode " + path);
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (pxCompress && longest > maxPx) {
            float scale = (float) maxPx / longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (qualityCompress && bytes.size() > maxSizeKb * 1024 && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bytes.writeTo(fos);
        }
        if (log) {
            Log.d("EasyImgCompress", out + ": " + bytes.size() + " bytes, quality " + quality);
        }
        return out;
    }
}
