/*
 * Runs the scan library's flows as a user would. ScanActivity.show launches ScanActivity,
 * answerCamera fills each camera request with a picture of printed lines, and the resulting intent
 * starts ResultActivity, whose recognition runs behind a wait dialog. recognise() builds
 * ResultActivity from an intent carrying path, path2 and type, and returns once that dialog has
 * closed. Tests then read tv_result and press copy, save or PDF, and check saved rows by opening
 * the ScanDatabase file read-only. NATIVE graphics mode makes the drawn text really appear in the
 * pictures.
 */
package com.pelnotra.lib_scan;

import static com.pelnotra.lib_scan.ScanTestSupport.answerCamera;
import static com.pelnotra.lib_scan.ScanTestSupport.latestDialogText;
import static com.pelnotra.lib_scan.ScanTestSupport.pdfPageImages;
import static com.pelnotra.lib_scan.ScanTestSupport.showingDialogText;
import static com.pelnotra.lib_scan.ScanTestSupport.textBitmap;
import static com.pelnotra.lib_scan.ScanTestSupport.textImage;
import static com.pelnotra.lib_scan.ScanTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;
import com.pelnotra.lib_scan.entity.ScanDatabase;
import com.pelnotra.lib_scan.pdf.PDF;
import java.io.File;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The jobs of the scan library, run as the user runs them, with Tesseract behind the OCR SDK. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanFlowTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void startUp() throws Exception {
    BDScan.init(app); // as the host does at start
    // FileProvider keeps the roots of the first test's (since deleted) folders in a static cache
    java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
    // The map is private and static, so it is reached by reflection; clearing it makes
    // FileProvider rebuild its roots for this test's folders.
    cache.setAccessible(true);
    ((java.util.Map<?, ?>) cache.get(null)).clear();
  }

  private static String result(Activity activity) {
    return ((TextView) activity.findViewById(R.id.tv_result)).getText().toString();
  }

  /** Starts ResultActivity as ScanActivity does and waits until the wait dialog has closed. */
  private static ResultActivity recognise(Intent intent) throws Exception {
    ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    // The wait dialog shows 请稍候...; waitFor runs the looper until no showing dialog holds that
    // text, which means the recognition has posted its outcome.
    waitFor(() -> !showingDialogText().contains("请稍候..."));
    return activity;
  }

  private ResultActivity recognise(File image) throws Exception {
    Intent intent = new Intent(app, ResultActivity.class)
        .putExtra("path", image.getPath()).putExtra("path2", "").putExtra("type", 2);
    return recognise(intent);
  }

  private SQLiteDatabase db() {
    // Opened read-only on each call and closed by try-with-resources in the tests, so the checks
    // cannot change the data.
    return SQLiteDatabase.openDatabase(app.getDatabasePath(ScanDatabase.NAME).getPath(), null,
        SQLiteDatabase.OPEN_READONLY);
  }

  @Test
  public void photoScanReadsThePrintedWords() throws Exception {
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    // Mode 0 asks for one photo; the single camera answer leads straight to ResultActivity and
    // ScanActivity finishes.
    ScanActivity.show(caller, 0);
    Intent start = shadowOf(caller).getNextStartedActivity();
    Activity scan = Robolectric.buildActivity(ScanActivity.class, start).setup().get();
    answerCamera(scan, "SCAN TEST 2024", "扫描文字识别");
    Intent next = shadowOf(scan).getNextStartedActivity();
    assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(scan.isFinishing());

    String text = result(recognise(next));
    assertTrue(text, text.contains("SCAN TEST 2024"));
    assertTrue(text, text.contains("扫描文字识别"));
  }

  @Test
  public void idScanTakesFrontAndBackAndSavesTheCard() throws Exception {
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    ScanActivity.show(caller, 1);
    Activity scan = Robolectric.buildActivity(ScanActivity.class,
        shadowOf(caller).getNextStartedActivity()).setup().get();
    // Mode 1 takes two camera answers, front then back, before the result intent appears with type
    // 0 and the two photo paths as path and path2.
    answerCamera(scan, "姓名 张三", "性别 男 民族 汉", "出生 1990年1月2日",
        "住址 北京市东城区东华门街道", "公民身份号码 11010119900102123X");
    answerCamera(scan, "中华人民共和国", "签发机关 北京市公安局", "有效期限 2015.01.01-2035.01.01");
    Intent next = shadowOf(scan).getNextStartedActivity();
    assertEquals(0, next.getIntExtra("type", -1));

    ResultActivity result = recognise(next);
    String text = result(result);
    assertTrue(text, text.contains("姓名:张三"));
    assertTrue(text, text.contains("公民身份号码:11010119900102123X"));
    assertTrue(text, text.contains("签发机关:北京市公安局"));
    // The expiry is shown as digits with the dots removed.
    assertTrue(text, text.contains("有效期至:20350101"));

    result.findViewById(R.id.iv_save).performClick();
    assertTrue(latestDialogText().contains("保存成功"));
    try (SQLiteDatabase db = db();
        Cursor c = db.rawQuery("SELECT name, id_number, front_img, back_img FROM id_result", null)) {
      assertTrue(c.moveToFirst());
      assertEquals("张三", c.getString(0));
      assertEquals("11010119900102123X", c.getString(1));
      // The saved row keeps the two photo paths exactly as the result intent carried them.
      assertEquals(next.getStringExtra("path"), c.getString(2));
      assertEquals(next.getStringExtra("path2"), c.getString(3));
    }
  }

  @Test
  public void copyPutsTheTextOnTheClipboard() throws Exception {
    ResultActivity activity = recognise(textImage("copy.jpg", "COPY ME PLEASE"));
    activity.findViewById(R.id.tv_cp).performClick();
    ClipboardManager cm = app.getSystemService(ClipboardManager.class);
    assertEquals(result(activity), cm.getPrimaryClip().getItemAt(0).getText().toString());
    assertTrue(result(activity).contains("COPY ME PLEASE"));
    assertTrue(latestDialogText().contains("已复制"));
  }

  @Test
  public void saveWritesAnOcrRecord() throws Exception {
    File image = textImage("save.jpg", "SAVE THIS TEXT");
    ResultActivity activity = recognise(image);
    activity.findViewById(R.id.iv_save).performClick();
    assertTrue(latestDialogText().contains("保存成功"));
    try (SQLiteDatabase db = db();
        Cursor c = db.rawQuery("SELECT type, img_path, name FROM ocr_record", null)) {
      assertEquals(1, c.getCount());
      c.moveToFirst();
      assertEquals(2, c.getInt(0));
      assertEquals(image.getPath(), c.getString(1));
      // The generated name is not known in advance, only its length of 36 characters, so only the
      // length is checked.
      assertEquals(36, c.getString(2).length());
    }
  }

  @Test
  public void pdfOfOneAndOfTwoImages() throws Exception {
    ResultActivity activity = recognise(textImage("pdf.jpg", "PDF PAGE"));
    activity.findViewById(R.id.iv_pdf).performClick();
    // Waits for any dialog that mentions PDF generation, then requires it to be the success
    // message.
    waitFor(() -> latestDialogText().contains("生成PDF"));
    assertTrue(latestDialogText().contains("生成PDF成功"));
    File[] pdfs = ScanActivity.getOutputDirectory(app).listFiles((d, n) -> n.endsWith(".pdf"));
    assertEquals(1, pdfs.length);
    List<int[]> pages = pdfPageImages(pdfs[0]);
    assertEquals(1, pages.size());
    // One page holding a 1000 by 170 image, the size textBitmap gives a single line: 80 + 90 × 1 =
    // 170.
    assertArrayEquals(new int[] {1000, 170}, pages.get(0));

    String two = PDF.convertPDFAll(textBitmap("FRONT"), textBitmap("BACK", "SIDE"), app);
    pages = pdfPageImages(new File(two));
    assertArrayEquals(new int[] {1000, 170}, pages.get(0));
    // The second image is 80 + 90 × 2 = 260 high, so convertPDFAll puts each bitmap on its own
    // page in argument order.
    assertArrayEquals(new int[] {1000, 260}, pages.get(1));
    // A missing bitmap gives an empty string instead of a file path.
    assertEquals("", PDF.convertPDF(null, app));
    assertEquals("", PDF.convertPDFAll(textBitmap("ONE"), null, app));
  }

  @Test
  public void eachCardTypeShowsTheFieldsPrintedOnIt() throws Exception {
    // Each row holds the type extra, the printed lines and a fragment the result must contain; for
    // the bank card, for example, the spaces in the number are removed.
    Object[][] cards = {
        {1, new String[] {"中国工商银行", "6222 0212 3456 7890 123"}, "所属银行:中国工商银行\n卡号:6222021234567890123"},
        {3, new String[] {"姓名 王五", "证号 110101199001011234", "准驾车型 C1"}, "姓名:王五\n"},
        {4, new String[] {"号牌号码 京A12345", "所有人 王五"}, "号牌号码:京A12345"},
        {5, new String[] {"京A·12345"}, "京A12345"},
        {6666, new String[] {"名称 北京测试有限公司", "法定代表人 王五"}, "单位名称:北京测试有限公司"},
    };
    for (Object[] card : cards) {
      File image = textImage("card" + card[0] + ".jpg", (String[]) card[1]);
      ResultActivity activity = recognise(new Intent(app, ResultActivity.class)
          .putExtra("path", image.getPath()).putExtra("path2", "").putExtra("type", (int) card[0]));
      assertTrue(result(activity), result(activity).contains((String) card[2]));
    }
  }

  @Test
  public void nothingRecognisedWarnsOnCopyAndSave() throws Exception {
    // With no lines, textBitmap still makes a 1000 by 170 picture, all white.
    ResultActivity activity = recognise(textImage("blank.jpg"));
    assertEquals("", result(activity));
    activity.findViewById(R.id.tv_cp).performClick();
    assertTrue(latestDialogText().contains("什么都没有识别到"));
    activity.findViewById(R.id.iv_save).performClick();
    assertTrue(latestDialogText().contains("什么都还没识别到"));
  }

  @Test
  public void unreadableImageShowsTheErrorDialogAndClosesTheWait() throws Exception {
    File notAnImage = new File(app.getCacheDir(), "broken.jpg");
    java.nio.file.Files.write(notAnImage.toPath(), "not a picture".getBytes());
    recognise(notAnImage); // returns once the wait dialog is gone
    assertTrue(showingDialogText().contains("识别异常"));
  }
}
