/*
 * Drives the scanner's launcher screen under Robolectric through its bottom buttons and pager, the
 * permission flow, the saved ID card list, PDF making and preview, each tool's target screen,
 * picture stitching, coroutine scope teardown and the mine page. setUp grants permissions,
 * registers a gallery entry for image picks and builds one SaWuMainActivity that most tests share.
 * idle pumps the main looper while giving background threads real time to post back. click and
 * clickAndPick press a view and return the next explicit intent from the activity's started queue.
 * That queue is consumed in order, so each helper call takes the screen its own click started.
 * texts flattens a view tree's TextView texts into one "|"-separated string for exact or prefix
 * comparison.
 */
package com.pelnotra.scanwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.caltaren.lib_kt_com.base.BaseAndroidViewModel;
import com.caltaren.lib_kt_com.base.BaseViewModel;
import com.caltaren.lib_kt_com.base.KtBaseFragment;
import com.pelnotra.lib_record.RecordActivity;
import com.pelnotra.lib_scan.ScanActivity;
import com.pelnotra.lib_scan.entity.IdResult;
import com.pelnotra.lib_scan.entity.ScanDatabase;
import com.pelnotra.scanwu.view.main.SaWuMainActivity;
import com.pelnotra.scanwu.view.mycard.MyCardActivityKt;
import com.pelnotra.scanwu.view.pdfpre.PdfPreviewActivity;
import com.pelnotra.scanwu.view.picture.PictureActivity;
import com.ijianji.lib_customer_server.CustomerServiceActivity;
import com.ralvelio.modlue_photo_id.wz.view.CameraActivity;
import com.torsavel.tupianlib.view.page.bianji.TpBianjiActivity;
import com.xinlan.imageeditlibrary.pinchangtu.PinchangtuActivity;
import com.zhihu.matisse.Matisse;
import es.voghdev.pdfviewpager.library.PDFViewPager;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlinx.coroutines.CoroutineScopeKt;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The scanner program from its launcher screen: pages, home list, each tool, mine page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaWuMainActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private SaWuMainActivity activity;

  @Before
  public void setUp() {
    // With these granted, the tools start their screens directly. Only
    // permissionAnswerReachesTheTool denies CAMERA again to see the request path.
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    ResolveInfo picker = new ResolveInfo();  // a gallery app that answers ACTION_PICK
    picker.activityInfo = new ActivityInfo();
    picker.activityInfo.packageName = "gallery";
    picker.activityInfo.name = "gallery.Pick";
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), picker);
    // setup takes the activity through create, start, resume and visible, and the idle that
    // follows lets its first background loads finish.
    activity = Robolectric.buildActivity(SaWuMainActivity.class).setup().get();
    idle();
  }

  /**
   * Ten rounds, each advancing the main looper's clock 50 ms and sleeping 30 ms of real time, for
   * 500 ms of looper time and at least 300 ms of real time in total.
   */
  private static void idle() {
    for (int i = 0; i < 10; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      try {
        Thread.sleep(30);  // io threads post back to the main looper
      } catch (InterruptedException e) {
        // Restores the interrupt flag instead of dropping it, so the runner can still see the
        // interrupt.
        Thread.currentThread().interrupt();
      }
    }
  }

  /**
   * A solid-colour JPEG of the given size in the cache directory. The sizes matter: a 300-wide
   * page gives a 300-wide PDF page, and heights 200 and 500 stitch to 700.
   */
  private File image(String name, int w, int h) throws Exception {
    File f = new File(app.getCacheDir(), name);
    Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    new Canvas(b).drawColor(Color.rgb(40, 120, 200));
    try (OutputStream out = new FileOutputStream(f)) {
      b.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    return f;
  }

  /** The next screen started (the pickers' own intents are skipped). */
  private Intent started() {
    // Each call pops one queued intent. Intents with no component, such as the ACTION_PICK for the
    // gallery, are skipped, and null is returned once the queue is empty.
    Intent i;
    do {
      i = shadowOf(activity).getNextStartedActivity();
    } while (i != null && i.getComponent() == null);
    return i;
  }

  private Intent click(int id) {
    activity.findViewById(id).performClick();
    idle();
    return started();
  }

  /** Clicks a tool that picks a picture, answers the pick with file and returns the next screen. */
  private Intent clickAndPick(int id, File file) {
    // The tool must have started the pick for a result, and the pick must be ACTION_PICK, or the
    // assertion fails.
    activity.findViewById(id).performClick();
    idle();
    IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
    // Delivers RESULT_OK with the file's Uri as data to the activity's result handling, as a
    // gallery would. The idle after it lets the tool process the picture before the next screen is
    // read.
    shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    idle();
    return started();
  }

  /**
   * Walks depth-first. A TextView adds its text and "|", a ViewGroup adds its children in order,
   * and any other view adds nothing. For example, a layout holding TextViews "a" and "b" gives
   * "a|b|".
   */
  private static String texts(View v) {
    if (v instanceof TextView) return ((TextView) v).getText() + "|";
    StringBuilder sb = new StringBuilder();
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      sb.append(texts(((ViewGroup) v).getChildAt(i)));
    }
    return sb.toString();
  }

  /**
   * A null intent fails with the expected class named. Otherwise the started component's class
   * name must match exactly.
   */
  private static void assertScreen(Class<?> cls, Intent intent) {
    assertNotNull("nothing started, expected " + cls.getSimpleName(), intent);
    assertEquals(cls.getName(), intent.getComponent().getClassName());
  }

  @Test
  public void pagesFollowButtonsAndSwipes() {
    // The tool and mine buttons select pages 1 and 2. Setting page 0 directly, as a swipe does,
    // must check the home button and uncheck mine, so the buttons follow the pager in both
    // directions.
    ViewPager pager = activity.findViewById(R.id.view_pager);
    ((RadioButton) activity.findViewById(R.id.btn_tool)).performClick();
    assertEquals(1, pager.getCurrentItem());
    ((RadioButton) activity.findViewById(R.id.btn_mine)).performClick();
    assertEquals(2, pager.getCurrentItem());
    pager.setCurrentItem(0);  // as a swipe does
    assertTrue(((RadioButton) activity.findViewById(R.id.btn_home)).isChecked());
    assertTrue(!((RadioButton) activity.findViewById(R.id.btn_mine)).isChecked());
  }

  @Test
  public void permissionAnswerReachesTheTool() {
    // With CAMERA denied, the scan tool asks for permission instead of starting a screen, so click
    // returns null.
    shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
    activity.findViewById(R.id.btn_tool).performClick();
    assertEquals(null, click(R.id.nor_scan));  // asked first
    String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
    // A zero-filled array means PERMISSION_GRANTED for every requested permission, and the scan
    // screen then starts without another click.
    activity.onRequestPermissionsResult(44, asked, new int[asked.length]);  // all granted
    assertScreen(ScanActivity.class, started());
  }

  @Test
  public void myCardsListsSavedIdCards() {
    // The database is initialised before the card is saved into it.
    ScanDatabase.init(app);
    IdResult card = new IdResult();
    card.setName("张三");
    card.setIdNumber("110101199003071234");
    card.save();
    activity.findViewById(R.id.btn_tool).performClick();
    Intent intent = click(R.id.id_card_save);
    Activity cards = Robolectric.buildActivity(MyCardActivityKt.class, intent).setup().get();
    RecyclerView list = cards.findViewById(R.id.rv_my_card);
    assertEquals(1, list.getAdapter().getItemCount());
    // One list item shows name and ID number as two lines in a single TextView.
    assertEquals("姓名:张三\n公民身份号码:110101199003071234\n|", texts(list));
  }

  @Test
  public void homeListsSavedPdfAndOpensItsPages() throws Exception {
    activity.findViewById(R.id.btn_tool).performClick();
    // Makes a PDF from one 300x400 picture. The loop below runs up to 50 idle rounds, about 25 s
    // of looper time, until the latest dialog shows the success text.
    clickAndPick(R.id.pic_to_pdf, image("page.jpg", 300, 400));
    for (int i = 0; i < 50 && !texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("制作成功"); i++) {
      idle();
    }
    assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("制作成功"));
    // Exactly one PDF must be in the scan output directory after one make.
    File[] pdfs = ScanActivity.Companion.getOutputDirectory(app).listFiles((d, n) -> n.endsWith(".pdf"));
    assertEquals(1, pdfs.length);
    String pdf = pdfs[0].getPath();
    activity.findViewById(R.id.btn_home).performClick();
    idle();
    RecyclerView list = activity.findViewById(R.id.rv_home_file);
    assertEquals(1, list.getAdapter().getItemCount());
    assertEquals(View.GONE, activity.findViewById(R.id.tv_home_empty).getVisibility());
    // The first text of the home list item is the PDF's file name.
    assertTrue(texts(list).startsWith(new File(pdf).getName() + "|"));
    list.getChildAt(0).performClick();
    Intent preview = started();
    assertScreen(PdfPreviewActivity.class, preview);
    // The preview opens the same file through its "path" extra.
    assertEquals(pdf, preview.getStringExtra("path"));
    Activity screen = Robolectric.buildActivity(PdfPreviewActivity.class, preview).setup().get();
    // The page view is the first child of root_view. One page 300 wide shows the picture kept its
    // width.
    PDFViewPager pager = (PDFViewPager) ((ViewGroup) screen.findViewById(R.id.root_view)).getChildAt(0);
    assertEquals(1, pager.getPageCount());
    assertEquals(300, pager.pageBitmap(0).getWidth());
  }

  @Test
  public void eachToolOpensItsScreen() throws Exception {
    activity.findViewById(R.id.btn_tool).performClick();
    File photo = image("photo.jpg", 200, 100);

    Intent sign = clickAndPick(R.id.file_sign, photo);
    assertScreen(TpBianjiActivity.class, sign);
    assertEquals(Arrays.asList(photo.getPath()), sign.getStringArrayListExtra("image_paths"));
    // The ID-photo tool opens the camera screen. The scan tool and the ID scan tool open the same
    // ScanActivity, told apart by the "mode" extra, 0 and 1.
    assertScreen(CameraActivity.class, click(R.id.id_make));
    Intent scan = click(R.id.nor_scan);
    assertScreen(ScanActivity.class, scan);
    assertEquals(0, scan.getIntExtra("mode", -1));
    Intent idScan = click(R.id.id_scan);
    assertScreen(ScanActivity.class, idScan);
    assertEquals(1, idScan.getIntExtra("mode", -1));
    assertScreen(RecordActivity.class, click(R.id.iv_record_to_word));

    // The menu lists "中文  >> 英语" first and "英语  >> 中文" second. The click below takes child 1 of
    // the dialog's layout, the second item.
    activity.findViewById(R.id.pai_zhao_fanyi).performClick();  // menu: zh >> en, en >> zh
    idle();
    Dialog menu = ShadowDialog.getLatestDialog();
    assertTrue(texts(menu.getWindow().getDecorView()).startsWith("中文  >> 英语|英语  >> 中文|"));
    ((ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
    idle();
    // Choosing a direction starts a picture pick for a result, answered here with the photo.
    IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
    shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    idle();
    Intent translate = started();
    assertScreen(PictureActivity.class, translate);
    // The chosen second item sends "en" as the source and "zh" as the target to the translate
    // screen.
    assertEquals("en", translate.getStringExtra(PictureActivity.KEY_FROM));
    assertEquals("zh", translate.getStringExtra(PictureActivity.KEY_TO));
  }

  @Test
  public void stitchWritesOneImageOfSummedHeight() throws Exception {
    activity.findViewById(R.id.btn_tool).performClick();
    activity.findViewById(R.id.iv_tppj).performClick();
    idle();
    IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
    // Stitching picks through Matisse's own activity, not the generic ACTION_PICK gallery.
    assertEquals(Matisse.class.getPackage().getName() + ".ui.MatisseActivity", pick.intent.getComponent().getClassName());
    ArrayList<String> paths = new ArrayList<>(List.of(image("a.jpg", 300, 200).getPath(), image("b.jpg", 300, 500).getPath()));
    // Matisse returns the chosen paths as a string list extra, here two pictures 300 wide and 200
    // and 500 high.
    shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
        new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
    idle();
    Intent stitch = started();
    assertScreen(PinchangtuActivity.class, stitch);
    Activity screen = Robolectric.buildActivity(PinchangtuActivity.class, stitch).setup().get();
    ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();  // 保存
    // Only files named with the stitch prefix in the public Pictures directory count, and there
    // must be exactly one.
    File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        .listFiles((d, n) -> n.startsWith("pinchangtu_"));
    assertEquals(1, saved.length);
    BitmapFactory.Options o = new BitmapFactory.Options();
    // Decodes bounds only, so the size is read without loading the pixels.
    o.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(saved[0].getPath(), o);
    // 700 is 200 + 500, the two heights stacked into one image.
    assertEquals(700, o.outHeight);
  }

  @Test
  public void coroutinesEndWithTheirPageAndModels() {
    // A second activity on its own controller, so it can be destroyed without touching the shared
    // one. Its first KtBaseFragment is the page checked.
    ActivityController<SaWuMainActivity> c = Robolectric.buildActivity(SaWuMainActivity.class).setup();
    KtBaseFragment page = (KtBaseFragment) c.get().getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof KtBaseFragment).findFirst().get();
    // Its own ViewModelStore, so clear() ends just these two models, one made by the plain factory
    // and one by the Application factory.
    ViewModelStore store = new ViewModelStore();
    BaseViewModel model = new ViewModelProvider(store, new ViewModelProvider.NewInstanceFactory()).get(BaseViewModel.class);
    BaseAndroidViewModel appModel =
        new ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory.getInstance(app)).get(BaseAndroidViewModel.class);
    // The page and both models are coroutine scopes, all active before teardown.
    assertTrue(CoroutineScopeKt.isActive(page) && CoroutineScopeKt.isActive(model) && CoroutineScopeKt.isActive(appModel));
    // Destroying the activity ends the page's scope, and clearing the store ends both models'
    // scopes.
    c.pause().stop().destroy();
    store.clear();
    assertFalse(CoroutineScopeKt.isActive(page));
    assertFalse(CoroutineScopeKt.isActive(model));
    assertFalse(CoroutineScopeKt.isActive(appModel));
  }

  @Test
  public void minePageOpensCustomerServiceAndClearsCache() {
    activity.findViewById(R.id.btn_mine).performClick();
    idle();
    assertScreen(CustomerServiceActivity.class, click(R.id.tv_kefu));
    // No idle is needed: the cache clear shows its toast within the click itself.
    activity.findViewById(R.id.tv_cache).performClick();
    assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
  }
}
