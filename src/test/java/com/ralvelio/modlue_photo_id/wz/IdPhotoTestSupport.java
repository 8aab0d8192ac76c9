/*
 * Helpers for the ID-photo tests. portrait writes a synthetic JPEG portrait, and waitFor pumps the
 * main looper until a condition holds or 20 seconds pass. The others read an ImageView's bitmap,
 * compare colours within a tolerance and search a view tree for a text.
 */
package com.ralvelio.modlue_photo_id.wz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Shared by the ID-photo tests: a portrait photo, waiting on the main looper, view lookups. */
final class IdPhotoTestSupport {

    /** A 600x800 JPEG: light grey backdrop, a skin-coloured head and a dark body. */
    static File portrait(Context context) throws Exception {
        // The head is an oval at x 200–400, y 150–420, in rgb(225,180,150), which is 0xffe1b496.
        // The body runs from y 450 to the bottom edge.
        Bitmap bm = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        c.drawColor(Color.rgb(236, 236, 236));
        Paint p = new Paint();
        p.setColor(Color.rgb(225, 180, 150));
        c.drawOval(200, 150, 400, 420, p);
        p.setColor(Color.rgb(40, 40, 60));
        c.drawRect(120, 450, 480, 800, p);
        // nanoTime in the name gives each call its own file, so photos made in one test do not
        // overwrite each other.
        File f = new File(context.getCacheDir(), "portrait" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return f;
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // A 20-second real-time deadline. Each round runs queued main-looper tasks, then checks
        // the condition, then sleeps 50 ms so background threads can post.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        // On timeout, the test fails with the name of what it waited for.
        assertTrue("timed out waiting for " + what, false);
    }

    static Bitmap bitmapOf(ImageView iv) {
        Drawable d = iv.getDrawable();
        // Returns null when there is no drawable or the drawable is not a BitmapDrawable.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /**
     * Each of red, green and blue must differ by under 24, and alpha is ignored. For example,
     * 0xff4e80da against 0xff5080d0 differs by 2, 0 and 10, so the two are near.
     */
    static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
    }

    static TextView findText(View v, String text) {
        // contentEquals compares characters, so styled text still matches. The search returns the
        // first match depth-first, or null if none is found.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
