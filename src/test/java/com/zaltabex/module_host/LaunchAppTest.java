/*
 * Plays the launcher for each launcher activity of the app under test, or for one named by a
 * property, replays clicks and typing on it, and records the last screen as a printed view tree
 * and a PNG. Started activities are pushed onto the shown stack, and finished ones are popped so
 * later steps act on the screen below. follow answers camera and picker requests with an image
 * file and starts any explicit screen that was launched. handled links its two passes: intents met
 * in the activity's result queue are skipped when they turn up again in the application's list.
 * idle pairs virtual looper time with real sleeps so io threads can post back.
 */
package com.zaltabex.module_host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts a program as a launcher would: each MAIN/LAUNCHER activity of the manifest (or the one in
 * -Dlaunch.activity), prints its view tree and writes target/screens/&lt;Activity&gt;.png.
 *   -Dlaunch.extras="name=text;list[]=a,b;number:int=3"  extras of the starting intent
 *   -Dlaunch.clicks=id_name,id_name=text,shown text        clicks (or typing), in order (a shown text in
 *                                                          an open dialog first); a screen that a click
 *                                                          starts is followed (a screen that closes
 *                                                          goes back to the one below), and the camera or a
 *                                                          picker is answered with -Dlaunch.answer
 *                                                          (an image file; one is drawn if none)
 *   -Dlaunch.wait=ms                                       how long each step waits for background work
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchAppTest {

  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Intents that follow has already dealt with in its current round; cleared at its end.
   */
  private final List<Intent> handled = new ArrayList<>();
  /**
   * Stack of started activities with the top last; the click loop pops finished ones but never
   * below one entry.
   */
  private final List<Activity> shown = new ArrayList<>();

  @Test
  public void launchPrograms() throws Exception {
    // the user allows every permission that the manifest asks for
    shadowOf(app).grantPermissions(app.getPackageManager()
        .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    // With launch.activity set, only that class starts, and only then are launch.extras added.
    String forced = System.getProperty("launch.activity");
    List<Intent> intents = new ArrayList<>();
    if (forced != null && !forced.isEmpty()) {
      intents.add(extras(new Intent(Intent.ACTION_MAIN).setClassName(app, forced)));
    } else {
      Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
          .setPackage(app.getPackageName());
      // Each activity matching MAIN plus LAUNCHER in this package gets its own run, in the order
      // the package manager returns them.
      for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
        intents.add(new Intent(main).setClassName(app, info.activityInfo.name));
      }
    }
    // a gallery app answers the image pickers
    ResolveInfo gallery = new ResolveInfo();
    gallery.activityInfo = new ActivityInfo();
    gallery.activityInfo.packageName = "gallery";
    gallery.activityInfo.name = "gallery.Pick";
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
    // the first image decode runs on the main thread: Robolectric's native graphics then loads whole
    BitmapFactory.decodeFile(answer().getPath());
    for (Intent intent : intents) {
      Activity activity = start(intent);
      String clicks = System.getProperty("launch.clicks", "");
      // Steps are split on commas, so no step's text can contain a comma.
      for (String step : clicks.isEmpty() ? new String[0] : clicks.split(",")) {
        String name = step.split("=", 2)[0];
        // getIdentifier gives 0 for a name that is no id, and the step is then taken as shown
        // text, searched in a showing dialog if there is one, else in the activity.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = id != 0 ? activity.findViewById(id) : byText(dialog != null && dialog.isShowing()
            ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView(), name);
        System.out.println((step.contains("=") ? "Type #" : "Click #") + step + (view == null ? ": no such view" : ""));
        // A step with '=' types the text after the first '=' into the view, which must be a
        // TextView; title=Hello types Hello into #title.
        if (view != null && step.contains("=")) {
          ((TextView) view).setText(step.split("=", 2)[1]);
        } else if (view != null) {
          view.performClick();
          // The click may start screens or requests, so follow runs and may return a new top
          // activity.
          activity = follow(activity);
          // Finished screens are popped until an unfinished one is on top or only one is left.
          while (activity.isFinishing() && shown.size() > 1) {
            shown.remove(shown.size() - 1);
            activity = shown.get(shown.size() - 1);
          }
        }
      }
      // Only the last screen of each run is captured.
      screenshot(activity);
    }
  }

  /**
   * Loads the named class as an activity, runs it to resumed, pushes it on the stack and follows
   * whatever it starts at once.
   */
  private Activity start(Intent intent) throws Exception {
    String name = intent.getComponent().getClassName();
    System.out.println("Launching " + name);
    Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
        .setup().get();
    shown.add(activity);
    idle();
    return follow(activity);
  }

  /** Answers the camera and pickers, and moves on to a screen that the last step started. */
  private Activity follow(Activity activity) throws Exception {
    // Idles first so that posted work gets the chance to start things.
    idle();
    IntentForResult started;
    Activity next = activity;
    // Drains the activity's started-for-result queue and remembers each entry in handled; implicit
    // intents other than camera and pickers are only logged.
    while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
      Intent intent = started.intent;
      handled.add(intent);
      String action = intent.getAction();
      System.out.println("Started: " + intent);
      if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
        // The answer image is copied through the content resolver into the Uri from EXTRA_OUTPUT,
        // then the request gets RESULT_OK with an empty data intent.
        Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (InputStream in = new FileInputStream(answer());
            OutputStream os = app.getContentResolver().openOutputStream(out)) {
          in.transferTo(os);
        }
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent());
      } else if (Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)
          || Intent.ACTION_OPEN_DOCUMENT.equals(action)) {
        // Pickers get RESULT_OK with a file Uri of the answer image as their data.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK,
            new Intent().setData(Uri.fromFile(answer())));
      } else if (intent.getComponent() != null) {
        // start follows the new screen in turn, and next ends up as the last screen started.
        next = start(intent);
      }
      idle();
    }
    // the application's list holds the same starts again, and those made through it alone
    Intent other;
    // filterEquals compares action, data, type, class and categories but not extras, so an entry
    // differing only in extras counts as seen.
    while ((other = shadowOf(app).getNextStartedActivity()) != null) {
      boolean seen = false;
      for (Intent done : handled) {
        seen |= done.filterEquals(other);
      }
      if (!seen && other.getComponent() != null) {
        next = start(other);
      }
    }
    // Cleared so that the next round skips only its own intents.
    handled.clear();
    return next;
  }

  /**
   * Returns launch.answer as an absolute file when it is set. Otherwise it draws a 640x480 white
   * JPEG with one line of black 48 px text and writes it to target/screens/answer.jpg on every
   * call.
   */
  private File answer() throws Exception {
    String given = System.getProperty("launch.answer");
    if (given != null && !given.isEmpty()) {
      return new File(given).getAbsoluteFile();
    }
    File file = new File("target/screens/answer.jpg").getAbsoluteFile();
    file.getParentFile().mkdirs();
    Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.WHITE);
    Paint paint = new Paint();
    paint.setTextSize(48);
    canvas.drawText("HELLO WORLD 2026", 60, 240, paint);
    try (OutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
    }
    return file;
  }

  /**
   * Parses launch.extras pairs split on ';', each of which needs an '='. The key ends at the first
   * '=', so values may contain '='. A key ending in [] gives a string list split on ',', one
   * ending in :int gives an int, and any other key gives a string: list[]=a,b becomes list = [a,
   * b] and number:int=3 becomes number = 3.
   */
  private Intent extras(Intent intent) {
    String spec = System.getProperty("launch.extras", "");
    for (String pair : spec.isEmpty() ? new String[0] : spec.split(";")) {
      String key = pair.substring(0, pair.indexOf('='));
      String value = pair.substring(pair.indexOf('=') + 1);
      if (key.endsWith("[]")) {
        intent.putStringArrayListExtra(key.substring(0, key.length() - 2),
            new ArrayList<>(Arrays.asList(value.split(","))));
      } else if (key.endsWith(":int")) {
        intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
      } else {
        intent.putExtra(key, value);
      }
    }
    return intent;
  }

  private static void idle() {
    // The step count is launch.wait divided by 50 with integer division: the default 1000 gives 20
    // steps, 120 gives 2, and anything under 50 gives none.
    int steps = Integer.getInteger("launch.wait", 1000) / 50;
    for (int i = 0; i < steps; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // lets animations end
      try {
        Thread.sleep(50); // background work (io threads) posts back to the main looper
      } catch (InterruptedException e) {
        // The interrupt flag is restored rather than lost.
        Thread.currentThread().interrupt();
      }
    }
  }

  private void screenshot(Activity activity) throws Exception {
    View root = activity.getWindow().getDecorView();
    // Drawable state transitions are jumped to their end so the capture shows final states.
    root.jumpDrawablesToCurrentState();
    dump(root, 0);
    if (ShadowToast.getLatestToast() != null) {
      // Printed only when some toast was shown during the run.
      System.out.println("Toast: " + com.dradara.excel_lib_rary.WpsTestSupport.lastToast());
    }
    Dialog dialog = ShadowDialog.getLatestDialog();
    // A dialog is dumped one level deeper, after the activity's tree, and only while it is
    // showing.
    if (dialog != null && dialog.isShowing()) {
      System.out.println("Dialog:");
      dump(dialog.getWindow().getDecorView(), 1);
    }
    File dir = new File(System.getProperty("screens.dir", "target/screens"));
    dir.mkdirs();
    // The bitmap takes the decor view's laid-out size, and the root draws itself into it.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // Named after the activity's simple class name, so a later capture of the same screen
    // overwrites it.
    File png = new File(dir, activity.getClass().getSimpleName() + ".png");
    try (OutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: " + png.getAbsolutePath()
        + " (" + root.getWidth() + "x" + root.getHeight() + ")");
  }

  /** The view that shows this text (or has it as its description), or its clickable parent. */
  private static View byText(View v, String text) {
    // A view that is not visible hides its whole subtree from the search.
    if (v.getVisibility() != View.VISIBLE) {
      return null;
    }
    // The whole text or content description must match exactly; a null description is compared as
    // empty.
    if ((v instanceof TextView && text.contentEquals(((TextView) v).getText()))
        || text.contentEquals(v.getContentDescription() == null ? "" : v.getContentDescription())) {
      // Climbs to the nearest clickable ancestor, stopping at the topmost view if none is
      // clickable.
      while (!v.isClickable() && v.getParent() instanceof View) {
        v = (View) v.getParent();
      }
      return v;
    }
    if (v instanceof ViewGroup) {
      // Children are searched depth first in order, and the first match wins.
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = byText(((ViewGroup) v).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static void dump(View v, int depth) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < depth; i++) sb.append("  ");
    sb.append(v.getClass().getSimpleName());
    // A view with an id prints its resource name; generated ids have no name, and the lookup's
    // exception is swallowed.
    if (v.getId() != View.NO_ID) {
      try {
        sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
      } catch (RuntimeException ignored) {
        // id without a name
      }
    }
    if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
    // Prints width x height, plus hidden for any view that is not VISIBLE.
    sb.append(" [").append(v.getWidth()).append('x').append(v.getHeight())
        .append(v.getVisibility() == View.VISIBLE ? "" : " hidden").append(']');
    System.out.println(sb);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
    }
  }
}
