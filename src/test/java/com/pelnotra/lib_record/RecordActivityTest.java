/*
 * Tests the record-to-text screen with RECORD_AUDIO granted and the bdasr.input.file system
 * property naming a temporary file whose text is reported as heard. Tapping iv_op starts
 * recording: the lottie animation shows and tv_time counts up. A final result fills txtLog and
 * ends the recording, while a recognition error or pausing the activity ends it with no text. Each
 * test gets its own input file, which tearDown deletes along with the property.
 */
package com.pelnotra.lib_record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Record to text: the speech stand-in "hears" the text of the file that bdasr.input.file names. */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {
  private File input;
  private ActivityController<RecordActivity> controller;
  private RecordActivity activity;

  @Before
  public void setUp() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    input = File.createTempFile("asr", ".txt");
    // Set before the activity is built so the property is already in place when the activity
    // starts.
    System.setProperty("bdasr.input.file", input.getAbsolutePath());
    controller = Robolectric.buildActivity(RecordActivity.class).setup();
    activity = controller.get();
  }

  @After
  public void tearDown() {
    System.clearProperty("bdasr.input.file");
    input.delete();
  }

  private String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /**
   * Moves the main looper's clock on by the given seconds, running every delayed post that falls
   * due in that span.
   */
  private void idle(long seconds) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
  }

  @Test
  public void recordShowsRecognisedTextAndTimerRuns() throws Exception {
    Files.write(input.toPath(), "hello speech world".getBytes(StandardCharsets.UTF_8));
    activity.findViewById(R.id.iv_op).performClick();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.lottie_view).getVisibility());
    // Polls at most 200 times with 10 ms sleeps, about two seconds, because the timer ticks on its
    // own thread and reaches tv_time only through the main looper.
    for (int i = 0; i < 200 && text(R.id.tv_time).equals("0"); i++) {  // Timer thread ticks at once
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals("1", text(R.id.tv_time));
    // Five seconds of looper time let the recognition deliver its final result.
    idle(5);
    assertEquals("hello speech world", text(R.id.txtLog));
    // the final result stops the recording: timer reset, animation hidden
    assertEquals("0", text(R.id.tv_time));
    assertEquals(View.INVISIBLE, activity.findViewById(R.id.lottie_view).getVisibility());
  }

  @Test
  public void recognitionErrorAndPauseLeaveRecordingState() throws Exception {
    activity.findViewById(R.id.iv_op).performClick();  // empty input: nothing heard, asr.finish error
    idle(1);
    assertEquals(View.INVISIBLE, activity.findViewById(R.id.lottie_view).getVisibility());
    Files.write(input.toPath(), "one two".getBytes(StandardCharsets.UTF_8));
    activity.findViewById(R.id.iv_op).performClick();
    // Pausing right after the start ends the recording, and even after five more seconds no text
    // arrives.
    controller.pause();
    idle(5);
    assertEquals(View.INVISIBLE, activity.findViewById(R.id.lottie_view).getVisibility());
    assertEquals("", text(R.id.txtLog));  // cancelled: no result arrives
  }

  @Test
  public void copyToastsWhenEmptyAndCopiesText() {
    activity.findViewById(R.id.iv_cp).performClick();
    // With txtLog empty, copy only warns and puts nothing on the clipboard.
    assertEquals("什么也没有识别到", ShadowToast.getTextOfLatestToast());
    ((EditText) activity.findViewById(R.id.txtLog)).setText("abc");
    activity.findViewById(R.id.iv_cp).performClick();
    assertEquals("已经复制", ShadowToast.getTextOfLatestToast());
    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("abc", cm.getPrimaryClip().getItemAt(0).getText().toString());
  }
}
