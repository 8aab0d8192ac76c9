/*
 * Exercises the picture editor and its watermark screens under Robolectric with native graphics,
 * using solid-colour PNGs written to a temporary folder as input. Each test opens the editor on
 * those images and acts through clicks and synthetic touch events. It then checks the saved files,
 * the result intent or the state of the sticker views. Saving and loading run on background
 * threads, so steps that start such work are followed by waitForWork, while plain view changes
 * only need idle. Private fields are read by reflection where no getter exposes the state, and the
 * database singleton is reset before each test.
 */
package com.torsavel.tupianlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.torsavel.tupianlib.data.source.database.TpDatabaseManager;
import com.torsavel.tupianlib.view.custom.HuahuaView;
import com.torsavel.tupianlib.view.custom.StickerItem;
import com.torsavel.tupianlib.view.custom.StickerView;
import com.torsavel.tupianlib.view.custom.TextStickerItem;
import com.torsavel.tupianlib.view.custom.TextStickerView;
import com.torsavel.tupianlib.view.page.bianji.TpBianjiActivity;
import com.torsavel.tupianlib.view.page.shuiyindiy.TpShuiyinDIYActivity;
import com.torsavel.tupianlib.view.page.shuiyinmuban.TpShuiyinMubanActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureEditorTest {

  /**
   * Holds the input images and the save folder; JUnit deletes it after each test.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private File saveDir;

  @Before
  public void setUp() throws Exception {
    // the DB singleton outlives a test, while each test has a new files dir
    Field instance = TpDatabaseManager.class.getDeclaredField("instance");
    // The field is private and static, so access is opened and it is set with a null owner,
    // leaving no instance for the next test to reuse.
    instance.setAccessible(true);
    instance.set(null, null);
    // Every editor saves into this folder, and the single-save test counts its files.
    saveDir = tmp.newFolder("saved");
  }

  @Test
  public void batchSaveDrawsStickerOntoEveryImage() throws Exception {
    // Two 400x300 blue images; by default saving covers every image, as the two saved paths show.
    TpBianjiActivity activity = editor(image(Color.BLUE), image(Color.BLUE));
    // the sticker tab is open: its first category's first sticker is added at the centre
    RecyclerView stickers = activity.findViewById(R.id.rv_tiezhi);
    stickers.getChildAt(0).performClick();
    StickerView stickerView = activity.findViewById(R.id.sticker_view);
    assertEquals(1, stickerView.getItems().size());

    activity.findViewById(R.id.tv_save).performClick();
    // Saving runs in the background and posts back, so the test waits before reading the result.
    waitForWork();

    ArrayList<String> saved = shadowOf(activity).getResultIntent().getStringArrayListExtra("image_paths");
    assertEquals(2, saved.size());
    // A batch save returns all paths and closes the editor.
    assertTrue(activity.isFinishing());
    for (String path : saved) {
      Bitmap out = BitmapFactory.decodeFile(path);
      assertEquals(400, out.getWidth());
      // (200,150) is the image centre and must differ from blue, while the corner (5,5) must still
      // be blue.
      assertTrue(far(out.getPixel(200, 150), Color.BLUE)); // the sticker covers the centre
      assertFalse(far(out.getPixel(5, 5), Color.BLUE));
    }
  }

  @Test
  public void singleSaveWritesTextAndBrushOnTheCurrentImageAndShowsTheNext() throws Exception {
    TpBianjiActivity activity = editor(image(Color.BLUE), image(Color.GREEN));
    // Switches to single-image mode, so saving acts on the shown image only.
    activity.findViewById(R.id.rb_dan).performClick();

    activity.findViewById(R.id.rb_wz).performClick();
    idle();
    // Finishing with an empty field must only toast and add no text sticker.
    activity.findViewById(R.id.tv_finish).performClick();
    assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
    TextStickerView texts = activity.findViewById(R.id.text_sticker_view);
    assertEquals(0, texts.getItems().size());
    ((EditText) activity.findViewById(R.id.et_text)).setText("Hi");
    activity.findViewById(R.id.tv_finish).performClick();
    assertEquals(1, texts.getItems().size());

    activity.findViewById(R.id.rb_hb).performClick();
    idle();
    HuahuaView brush = activity.findViewById(R.id.huahua_view);
    long t = SystemClock.uptimeMillis();
    // One horizontal stroke from (20,20) to (300,20); down, move and up form a complete gesture,
    // all with one timestamp.
    brush.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
    brush.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300, 20, 0));
    brush.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300, 20, 0));

    activity.findViewById(R.id.tv_save).performClick();
    waitForWork();

    ArrayList<String> saved = shadowOf(activity).getResultIntent().getStringArrayListExtra("image_paths");
    assertEquals(1, saved.size());
    // In single mode the editor stays open for the next image, and exactly one file lands in the
    // save folder.
    assertFalse(activity.isFinishing());
    assertEquals(1, saveDir.list().length);
    // At least 100 of the 30000 sampled pixels must differ from blue, which the text and the
    // stroke must account for.
    assertTrue(changedPixels(BitmapFactory.decodeFile(saved.get(0)), Color.BLUE) > 100);
  }

  @Test
  public void diyWatermarkMadeFromATemplateIsListedInMyWatermarks() throws Exception {
    TpBianjiActivity editor = editor(image(Color.BLUE));
    // The watermark tab loads its lists in the background, hence the wait.
    editor.findViewById(R.id.rb_sy).performClick();
    waitForWork();
    editor.findViewById(R.id.iv_add).performClick();
    Intent gallery = shadowOf(editor).getNextStartedActivity();
    assertEquals(TpShuiyinMubanActivity.class.getName(), gallery.getComponent().getClassName());

    Activity muban = Robolectric.buildActivity(TpShuiyinMubanActivity.class, gallery).setup().get();
    waitForWork();
    RecyclerView categories = muban.findViewById(R.id.rv_category);
    RecyclerView templates = muban.findViewById(R.id.rv_muban);
    assertEquals(3, categories.getAdapter().getItemCount()); // 全部 + two categories
    assertEquals(5, templates.getAdapter().getItemCount());
    // The third row is the second category; choosing it narrows the templates from five to three
    // and shows the category name in the tag.
    categories.getChildAt(2).performClick();
    waitForWork();
    assertEquals("商业", ((TextView) muban.findViewById(R.id.tv_tag)).getText().toString());
    assertEquals(3, templates.getAdapter().getItemCount());
    templates.getChildAt(0).performClick();
    Intent diy = shadowOf(muban).getNextStartedActivity();
    // The first template of that category carries id 3 into the DIY screen.
    assertEquals(3, diy.getIntExtra("id", 0));

    Activity edit = Robolectric.buildActivity(TpShuiyinDIYActivity.class, diy).setup().get();
    waitForWork();
    // The DIY screen lists two editable items for that template.
    assertEquals(2, ((RecyclerView) edit.findViewById(R.id.rv)).getAdapter().getItemCount());
    edit.findViewById(R.id.tv_save).performClick();
    waitForWork();
    assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

    // Switching to the sticker tab and back makes the watermark tab load again, now including the
    // saved watermark.
    editor.findViewById(R.id.rb_tz).performClick();
    idle();
    editor.findViewById(R.id.rb_sy).performClick();
    idle();
    waitForWork();
    RecyclerView mine = editor.findViewById(R.id.rv);
    assertEquals(1, mine.getAdapter().getItemCount());
    // Clicking the saved watermark places it on the image as one sticker.
    mine.getChildAt(0).performClick();
    assertEquals(1, ((StickerView) editor.findViewById(R.id.sticker_view)).getItems().size());
  }

  @Test
  public void stickerTouchTakesTheTopStickerAndOnlyTheShownButtons() throws Exception {
    TpBianjiActivity activity = editor(image(Color.BLUE));
    RecyclerView stickers = activity.findViewById(R.id.rv_tiezhi);
    // Two clicks on the first sticker add it twice, both at the centre.
    stickers.getChildAt(0).performClick();
    stickers.getChildAt(0).performClick();
    StickerView view = activity.findViewById(R.id.sticker_view);
    // Index 1 is the one added later, which the test treats as drawn on top.
    StickerItem top = view.getItems().get(1);
    float[] corner = {0, 0};
    top.getMatrix().mapPoints(corner);
    // Mapping (0,0) through the matrix gives the sticker's left edge in view coordinates; cx minus
    // that edge is half its width, so away is the full width plus 40. With cx 540 and the edge at
    // 440, away is 240, which moves the top sticker clear of the other.
    float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f, away = 2 * (cx - corner[0]) + 40;

    // the two lie on one another: a drag moves the one drawn on top
    touch(view, MotionEvent.ACTION_DOWN, cx, cy);
    touch(view, MotionEvent.ACTION_MOVE, cx + away, cy);
    touch(view, MotionEvent.ACTION_UP, cx + away, cy);
    float[] moved = {0, 0};
    top.getMatrix().mapPoints(moved);
    // The left edge must have moved by exactly away, within half a pixel.
    assertEquals(corner[0] + away, moved[0], 0.5f);

    // a tap on the other one shows its frame at once
    shadowOf(view).clearWasInvalidated();
    touch(view, MotionEvent.ACTION_DOWN, cx, cy);
    touch(view, MotionEvent.ACTION_UP, cx, cy);
    assertTrue(shadowOf(view).wasInvalidated());

    // the top one lost its frame, so its hidden delete corner does nothing
    touch(view, MotionEvent.ACTION_DOWN, moved[0] - 10, moved[1] - 10);
    touch(view, MotionEvent.ACTION_UP, moved[0] - 10, moved[1] - 10);
    // Both stickers must still be there after the tap.
    assertEquals(2, view.getItems().size());
  }

  @Test
  public void textStickerIsDrawnInItsBoxAndScalesWithIt() throws Exception {
    TpBianjiActivity activity = editor(image(Color.BLUE));
    activity.findViewById(R.id.rb_wz).performClick();
    idle();
    ((EditText) activity.findViewById(R.id.et_text)).setText("Hi");
    activity.findViewById(R.id.tv_finish).performClick();
    TextStickerView view = activity.findViewById(R.id.text_sticker_view);
    TextStickerItem item = view.getItems().get(0);
    float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;

    // the glyphs sit about the box centre, not above it
    Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    item.onDrawText(new Canvas(drawn));
    int above = 0, below = 0;
    for (int y = 0; y < drawn.getHeight(); y++) {
      for (int x = 0; x < drawn.getWidth(); x++) {
        if (Color.alpha(drawn.getPixel(x, y)) > 0) {
          if (y < cy) above++; else below++;
        }
      }
    }
    // Ink below the centre line must exceed half the ink above it; with 300 pixels above, more
    // than 150 must lie below.
    assertTrue(above + " above, " + below + " below", below > above / 2);

    // a tap on the unselected sticker shows its frame at once
    touch(view, MotionEvent.ACTION_DOWN, 1, 1);
    touch(view, MotionEvent.ACTION_UP, 1, 1);
    shadowOf(view).clearWasInvalidated();
    touch(view, MotionEvent.ACTION_DOWN, cx, cy);
    touch(view, MotionEvent.ACTION_UP, cx, cy);
    assertTrue(shadowOf(view).wasInvalidated());

    // the rotate handle dragged straight outward: the text scale follows the box
    RectF box = field(item, "mainRect");
    // The old width is kept before the drag, which starts at the box's bottom-right corner.
    float width = box.width(), x0 = box.right, y0 = box.bottom;
    touch(view, MotionEvent.ACTION_DOWN, x0, y0);
    // Forty moves walk from the corner straight away from the centre until the distance has
    // doubled; with cx 500 and x0 600 the drag ends at x 700.
    for (int i = 1; i <= 40; i++) {
      touch(view, MotionEvent.ACTION_MOVE, x0 + i * (x0 - cx) / 40, y0 + i * (y0 - cy) / 40);
    }
    touch(view, MotionEvent.ACTION_UP, 2 * x0 - cx, 2 * y0 - cy);
    // The stored scale must equal the new box width over the old one, within 0.001.
    assertEquals(box.width() / width, (float) field(item, "scale"), 0.001f);
  }

  /**
   * Opens the editor on the given image paths and the save folder. It is made visible so its views
   * are measured and laid out, and the looper is idled so posted setup runs.
   */
  private TpBianjiActivity editor(String... paths) {
    ArrayList<String> list = new ArrayList<>(Arrays.asList(paths));
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), TpBianjiActivity.class)
        .putStringArrayListExtra("image_paths", list)
        .putExtra("save_dir_path", saveDir.getAbsolutePath());
    TpBianjiActivity activity = Robolectric.buildActivity(TpBianjiActivity.class, intent).setup().visible().get();
    idle();
    return activity;
  }

  /**
   * Writes a 400x300 PNG filled with one colour into the temporary folder and returns its path.
   */
  private String image(int color) throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(color);
    File file = tmp.newFile();
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file.getAbsolutePath();
  }

  /**
   * Counts pixels far from the colour on every second column and row, so 400x300 is sampled as
   * 200x150.
   */
  private static int changedPixels(Bitmap bitmap, int color) {
    int changed = 0;
    for (int x = 0; x < bitmap.getWidth(); x += 2) {
      for (int y = 0; y < bitmap.getHeight(); y += 2) {
        if (far(bitmap.getPixel(x, y), color)) {
          changed++;
        }
      }
    }
    return changed;
  }

  /**
   * Two colours are far when their red, green and blue differences add up to more than 60; alpha
   * is ignored. Blue against green gives 255+255 = 510, which is far.
   */
  private static boolean far(int p, int color) {
    return Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
        + Math.abs(Color.blue(p) - Color.blue(color)) > 60;
  }

  /**
   * Sends one event whose down time and event time are both the current uptime.
   */
  private static void touch(View view, int action, float x, float y) {
    long t = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
  }

  /**
   * Reads a field declared on the owner's own runtime class, private or not; a field that is only
   * declared in a superclass throws NoSuchFieldException. The cast to T is unchecked.
   */
  @SuppressWarnings("unchecked")
  private static <T> T field(Object owner, String name) throws Exception {
    Field field = owner.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return (T) field.get(owner);
  }

  /**
   * Runs the main looper tasks due within the next 100 ms of virtual time.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
  }

  /** The presenters work on io threads and post back to the main looper. */
  private static void waitForWork() throws InterruptedException {
    // Forty rounds of a 50 ms real sleep and a 100 ms idle give the threads about two seconds of
    // wall time and the looper four seconds of virtual time.
    for (int i = 0; i < 40; i++) {
      Thread.sleep(50);
      idle();
    }
  }
}
