/*
 * Stand-in for the EditImage library's PhotoProcessing (native filters upstream; not served):
 * skin smoothing and whitening done in Java on the bitmap's pixels.
 */
package com.xinlan.imageeditlibrary.editimage.fliter;

import android.graphics.Bitmap;

public class PhotoProcessing {

    /**
     * Smooths skin-coloured pixels with a box blur (strength smooth, 0..10) and lifts all tones
     * along a log curve (strength white, 0..10). Works in place on a mutable bitmap.
     */
    public static void handleSmoothAndWhiteSkin(Bitmap bitmap, int smooth, int white) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        if (smooth > 0) {
            int radius = Math.max(1, Math.max(w, h) * smooth / 400);
            int[] blur = boxBlur(px, w, h, radius);
            float a = Math.min(1f, smooth / 10f);
            for (int i = 0; i < px.length; i++) {
                int c = px[i];
                if (!isSkin(c)) continue;
                int b = blur[i];
                px[i] = (c & 0xff000000)
                        | mix((c >> 16) & 0xff, (b >> 16) & 0xff, a) << 16
                        | mix((c >> 8) & 0xff, (b >> 8) & 0xff, a) << 8
                        | mix(c & 0xff, b & 0xff, a);
            }
        }
        if (white > 0) {
            double beta = 1 + white * 0.5;
            int[] lut = new int[256];
            for (int v = 0; v < 256; v++) {
                lut[v] = (int) Math.round(255 * Math.log(v / 255.0 * (beta - 1) + 1) / Math.log(beta));
            }
            for (int i = 0; i < px.length; i++) {
                int c = px[i];
                px[i] = (c & 0xff000000) | lut[(c >> 16) & 0xff] << 16 | lut[(c >> 8) & 0xff] << 8 | lut[c & 0xff];
            }
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
    }

    private static int mix(int a, int b, float t) {
        return Math.round(a + (b - a) * t);
    }

    /** YCbCr skin range. */
    private static boolean isSkin(int c) {
        int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
        double cb = 128 - 0.168736 * r - 0.331264 * g + 0.5 * b;
        double cr = 128 + 0.5 * r - 0.418688 * g - 0.081312 * b;
        return cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173;
    }

    private static int[] boxBlur(int[] src, int w, int h, int r) {
        int[] tmp = new int[src.length];
        int[] out = new int[src.length];
        pass(src, tmp, w, h, r, true);
        pass(tmp, out, w, h, r, false);
        return out;
    }

    private static void pass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int l = 0; l < lines; l++) {
            long sr = 0, sg = 0, sb = 0;
            int n = 0;
            for (int k = -r; k <= r; k++) {
                int idx = index(l, Math.min(len - 1, Math.max(0, k)), w, horizontal);
                int c = in[idx];
                sr += (c >> 16) & 0xff; sg += (c >> 8) & 0xff; sb += c & 0xff; n++;
            }
            for (int k = 0; k < len; k++) {
                int idx = index(l, k, w, horizontal);
                out[idx] = (in[idx] & 0xff000000) | (int) (sr / n) << 16 | (int) (sg / n) << 8 | (int) (sb / n);
                int c1 = in[index(l, Math.min(len - 1, k + r + 1), w, horizontal)];
                int c0 = in[index(l, Math.max(0, k - r), w, horizontal)];
                sr += ((c1 >> 16) & 0xff) - ((c0 >> 16) & 0xff);
                sg += ((c1 >> 8) & 0xff) - ((c0 >> 8) & 0xff);
                sb += (c1 & 0xff) - (c0 & 0xff);
            }
        }
    }

    private static int index(int line, int k, int w, boolean horizontal) {
        return horizontal ? line * w + k : k * w + line;
    }
}
