/*
 * Checks the photo-translate screen under Robolectric against a generated PNG that reads "HELLO
 * WORLD", along with the daily character count and day stamp it keeps in MmkvUtils. setUp runs the
 * app's start-up and writes the picture. vip sets the token and VIP keys. open launches the screen
 * through PictureActivity.Companion.show from a blank caller, then builds the activity from the
 * intent that call queued. Each test writes the count and date keys before open so they are
 * already in place when the screen is created, then reads text views and storage to see whether
 * the translation ran and was counted.
 */
package com.pelnotra.scanwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dradara.excel_lib_rary.WpsTestSupport.lastToast;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;
import com.caltaren.lib_kt_com.ComInit;
import com.pelnotra.scanwu.util.DateUtil;
import com.pelnotra.scanwu.view.picture.PictureActivity;
import com.zaltabex.libbasecoreui.constants.AppConfigInfo;
import com.zaltabex.libbasecoreui.utils.MmkvUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Photo translate: the daily character limit, then the picture-translate client's answer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureActivityTest {
  /**
   * One day in milliseconds (86,400,000), used to move a stored day stamp back one day or to reach
   * the last millisecond of a day.
   */
  private static final long DAY = 24L * 3600 * 1000;
  private final Application app = RuntimeEnvironment.getApplication();
  private File picture;

  @Before
  public void setUp() throws Exception {
    // Runs before every test, since @Before does, so each test starts from the app's own
    // initialisation before any MmkvUtils call.
    ComInit.scanInit(app);  // the app's start-up
    // The file is rewritten before each test, so no test depends on one left by another.
    picture = new File(app.getCacheDir(), "text.png");
    // Draws a 640x200 white canvas with "HELLO WORLD" in the default black paint at size 48,
    // baseline y=120 from x=60, so text recognition has exactly that text to read.
    Bitmap bitmap = Bitmap.createBitmap(640, 200, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.WHITE);
    Paint paint = new Paint();
    paint.setTextSize(48);
    canvas.drawText("HELLO WORLD", 60, 120, paint);
    try (OutputStream out = new FileOutputStream(picture)) {
      // PNG is lossless, so the quality value of 100 does not change the output.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  /**
   * Both keys are written in both cases, so a VIP state saved by an earlier step cannot linger.
   * Non-VIP means an empty token and false.
   */
  static void vip(boolean vip) {
    MmkvUtils.save("user_token", vip ? "token" : "");
    MmkvUtils.save("user_vip", vip);
  }

  /**
   * Robolectric does not really start the screen that show asks for, so the queued intent is taken
   * from the caller's shadow and built through create, start and resume.
   */
  private PictureActivity open(boolean trans) {
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    PictureActivity.Companion.show(caller, picture.getPath(), trans, false, "en", "zh");
    Intent intent = shadowOf(caller).getNextStartedActivity();
    return Robolectric.buildActivity(PictureActivity.class, intent).setup().get();
  }

  /**
   * Throws ClassCastException if the id is not a TextView.
   */
  private static String text(PictureActivity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  @Test
  public void translatesAndCountsOnANewDay() throws Exception {
    vip(false);
    // Yesterday's 2990 would exceed any sum near 3000 if it carried over. The expected count of 12
    // after translating shows the new day reset it.
    MmkvUtils.save(AppConfigInfo.TRANSLATION_WORD_COUNT, 2990);  // yesterday's, not carried over
    MmkvUtils.save(AppConfigInfo.TRANSLATION_DATE, DateUtil.INSTANCE.getDayStart() - DAY);
    PictureActivity a = open(true);
    assertEquals("翻译", text(a, R.id.tv_to));
    // Up to 1000 rounds. Each round sleeps 20 ms of real time so the worker can finish, and
    // advances the paused main looper 20 ms so its posted result runs. The loop stops as soon as
    // the output field has text.
    for (int i = 0; i < 1000 && text(a, R.id.et_to).isEmpty(); i++) {  // Tesseract on a worker thread
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
    // The translated text is the recognised line, newline included, behind an "[en->zh] " prefix
    // built from the languages passed in open.
    assertEquals("[en->zh] HELLO WORLD\n", text(a, R.id.et_to));
    // 11 characters of "HELLO WORLD" plus the newline give 12, added to a count that started again
    // from zero.
    assertEquals(12, (int) MmkvUtils.get(AppConfigInfo.TRANSLATION_WORD_COUNT, 0));  // "HELLO WORLD\n"
    // The day stamp moves forward to today's start once a translation is counted.
    assertEquals(DateUtil.INSTANCE.getDayStart(), (long) MmkvUtils.get(AppConfigInfo.TRANSLATION_DATE, 0L));
  }

  @Test
  public void dailyLimitBlocksOverTheCapOfTheDay() {
    // Today's stamp makes the stored count apply to today rather than being reset.
    MmkvUtils.save(AppConfigInfo.TRANSLATION_DATE, DateUtil.INSTANCE.getDayStart());
    // 3001 is over the non-VIP daily cap, so opening shows a long toast and leaves the output
    // field empty.
    MmkvUtils.save(AppConfigInfo.TRANSLATION_WORD_COUNT, 3001);
    vip(false);
    PictureActivity a = open(false);
    // Runs the main-looper tasks posted during start-up, where the limit toast is shown.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("识别", text(a, R.id.tv_to));
    assertEquals("每日翻译字符数合计限制为3千字符", lastToast());
    assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    assertTrue(text(a, R.id.et_to).isEmpty());

    // The VIP case: 10001 is over the VIP cap. The count staying at 10001 afterwards shows that a
    // blocked attempt adds nothing.
    MmkvUtils.save(AppConfigInfo.TRANSLATION_WORD_COUNT, 10001);
    vip(true);
    open(true);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("因会员每日翻译字符数合计限制为1万字符，待明天再来翻译吧~", lastToast());
    assertEquals(10001, (int) MmkvUtils.get(AppConfigInfo.TRANSLATION_WORD_COUNT, 0));
  }

  @Test
  public void dayGapCountsCalendarDays() {
    // The gap counts calendar days, not 24-hour spans. The first and last millisecond of today
    // give 0. One millisecond before today's start against today's start gives 1. Three days back
    // against 5 ms past today's start gives 3.
    long today = DateUtil.INSTANCE.getDayStart();
    assertEquals(0, DateUtil.INSTANCE.calculateDayGap(today, today + DAY - 1));
    assertEquals(1, DateUtil.INSTANCE.calculateDayGap(today - 1, today));
    assertEquals(3, DateUtil.INSTANCE.calculateDayGap(today - 3 * DAY, today + 5));
  }
}
