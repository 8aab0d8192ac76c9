package com.zaltabex.module_host;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Starts the app": resolves the LAUNCHER activity from the manifest (as a launcher would), runs
 * it through create/start/resume, prints its view tree and writes a PNG of the screen to
 * target/screens/. Run alone with:
 *   mvn -q test -Dtest=LaunchAppTest -Dsurefire.failIfNoSpecifiedTests=false
 * Optional: -Dlaunch.activity=fully.qualified.ActivityName
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchAppTest {

  @Test
  public void launchMainActivity() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent intent;
    String forced = System.getProperty("launch.activity");
    if (forced != null && !forced.isEmpty()) {
      intent = new Intent(Intent.ACTION_MAIN).setClassName(app, forced);
    } else {
      intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }
    assertNotNull("no LAUNCHER activity in the manifest", intent);
    String name = intent.getComponent().getClassName();
    Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
    System.out.println("Launching " + name);

    try (ActivityController<? extends Activity> controller =
        Robolectric.buildActivity(cls, intent).setup()) {
      shadowOf(Looper.getMainLooper()).idle();
      View root = controller.get().getWindow().getDecorView();
      dump(root, 0);
      File dir = new File(System.getProperty("screens.dir", "target/screens"));
      dir.mkdirs();
      Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      File png = new File(dir, cls.getSimpleName() + ".png");
      try (OutputStream out = new FileOutputStream(png)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("Screenshot: " + png.getAbsolutePath()
          + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }
  }

  private static void dump(View v, int depth) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < depth; i++) sb.append("  ");
    sb.append(v.getClass().getSimpleName());
    if (v.getId() != View.NO_ID) {
      try {
        sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
      } catch (RuntimeException ignored) {
        // id without a name
      }
    }
    if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
    sb.append(" [").append(v.getWidth()).append('x').append(v.getHeight())
        .append(v.getVisibility() == View.VISIBLE ? "" : " hidden").append(']');
    System.out.println(sb);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
    }
  }
}
