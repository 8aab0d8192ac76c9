/*
 * Helpers for the scan tests. They draw lines of black text on white bitmaps and either save them
 * as JPEGs in the cache folder or hand them to a pending camera request. They also poll the main
 * looper until an asynchronous condition holds, gather dialog text by walking view trees, and read
 * back the JPEG images embedded in a generated PDF. All of them run on the test thread and drive
 * Robolectric's main looper themselves.
 */
package com.pelnotra.lib_scan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Pictures with printed words, the camera app's answer, and waiting for the OCR worker. */
final class ScanTestSupport {
  private ScanTestSupport() {}

  /** A white picture with the lines printed large in black (Robolectric's NATIVE graphics). */
  static Bitmap textBitmap(String... lines) {
    // Width is always 1000 and height is 80 plus 90 per line, counting at least one line: no lines
    // or one line give 170, two give 260.
    Bitmap b = Bitmap.createBitmap(1000, 80 + 90 * Math.max(lines.length, 1), Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(b);
    c.drawColor(Color.WHITE);
    Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
    p.setColor(Color.BLACK);
    p.setTextSize(56);
    for (int i = 0; i < lines.length; i++) {
      // Baselines start at y 100 and step down 90, which leaves room above each line for 56-pixel
      // text.
      c.drawText(lines[i], 40, 100 + 90 * i, p);
    }
    return b;
  }

  static File textImage(String name, String... lines) throws Exception {
    File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    try (OutputStream out = new FileOutputStream(f)) {
      textBitmap(lines).compress(Bitmap.CompressFormat.JPEG, 95, out);
    }
    return f;
  }

  /** Answers the camera intent the activity started, as the camera app would: writes the photo. */
  static void answerCamera(Activity activity, String... lines) throws Exception {
    ShadowActivity shadow = shadowOf(activity);
    // Takes the next pending start-for-result and insists it is an image-capture request.
    ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
    assertTrue(MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction()));
    Uri out = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    // Writes the picture to the EXTRA_OUTPUT uri through the content resolver, as a camera app
    // would, and only then reports RESULT_OK with an empty data intent.
    try (OutputStream o = activity.getContentResolver().openOutputStream(out)) {
      textBitmap(lines).compress(Bitmap.CompressFormat.JPEG, 95, o);
    }
    shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent());
  }

  /** Runs the main looper until the condition holds (the OCR runs on its own thread). */
  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // Allows up to 90 seconds and idles before every check so posted results are seen. Unlike
    // waitUntil it does not move the looper clock, and on timeout it throws AssertionError.
    long end = System.currentTimeMillis() + 90_000;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      Thread.sleep(20);
    }
    throw new AssertionError("timed out");
  }

  /** The texts of the dialogs still showing. */
  static String showingDialogText() {
    StringBuilder sb = new StringBuilder();
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      // Only dialogs still on screen count, so text from dismissed dialogs such as the closed wait
      // dialog is left out.
      if (d.isShowing()) {
        collect(d.getWindow().getDecorView(), sb);
      }
    }
    return sb.toString();
  }

  /** All the texts of the last dialog shown. */
  static String latestDialogText() {
    StringBuilder sb = new StringBuilder();
    collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sb);
    return sb.toString();
  }

  private static void collect(View v, StringBuilder sb) {
    if (v instanceof TextView) {
      // A newline follows each text so that callers match text inside one view.
      sb.append(((TextView) v).getText()).append('\n');
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        collect(((ViewGroup) v).getChildAt(i), sb);
      }
    }
  }

  /** The sizes of the JPEG images of a PDF file, one per page, in page order. */
  static List<int[]> pdfPageImages(File pdf) throws Exception {
    byte[] bytes = java.nio.file.Files.readAllBytes(pdf.toPath());
    // ISO-8859-1 maps each byte to one char, so match offsets in the string are also byte offsets
    // for decodeByteArray.
    String text = new String(bytes, StandardCharsets.ISO_8859_1);
    assertTrue(text.startsWith("%PDF-") && text.trim().endsWith("%%EOF"));
    List<int[]> images = new ArrayList<>();
    // Matches each JPEG stream header; m.end() is the first image byte and the captured number is
    // its length. The pattern needs this exact spacing and line breaks.
    Matcher m = Pattern.compile("/DCTDecode /Length (\\d+) >>\nstream\n").matcher(text);
    while (m.find()) {
      Bitmap image = BitmapFactory.decodeByteArray(bytes, m.end(), Integer.parseInt(m.group(1)));
      images.add(new int[] {image.getWidth(), image.getHeight()});
    }
    // The trailing slash keeps "/Type /Pages" entries out of the page count.
    Matcher pages = Pattern.compile("/Type /Page /").matcher(text);
    int count = 0;
    while (pages.find()) {
      count++;
    }
    assertTrue("one image per page", count == images.size());
    return images;
  }
}
