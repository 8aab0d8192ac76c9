/*
 * Runs MyHomeActivity under Robolectric the way a launcher starts it, then taps its tab bar, tool
 * tiles and settings rows. Each test checks which activity a tap starts, which toast or dialog
 * appears, and what lands in MmkvUtils storage. Every test calls start to build the activity on a
 * chosen pager page. The helpers idle, waitUntil, click and started then read the outcome from the
 * main looper and from the shadow activity and application. Tests that touch static state (the
 * user module provider, the res.server property, ShadowAlertDialog) put it back or reset it
 * themselves. Tool tests set the usage-limit keys before start, so the activity reads them from
 * its first frame.
 */
package com.zaltabex.module_host.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.module.createchapter.fragment.ChapterFragment;
import com.module.createchapter.utils.Constant;
import com.zaltabex.lib_data.constants.KVConstants;
import com.zaltabex.lib_data.entity.key.AdjiliEntity;
import com.zaltabex.lib_provider.ProviderManager;
import com.zaltabex.libbasecoreui.feedback.OneFeedbackActivity;
import com.zaltabex.libbasecoreui.feedback.TwoFeedbackActivity;
import com.zaltabex.libbasecoreui.utils.MmkvUtils;
import com.zaltabex.module_host.R;

import example.res.ResServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The host program as the launcher starts it: its tabs, tools, settings and essay download. */
@RunWith(RobolectricTestRunner.class)
public class MyHomeActivityTest {
    /**
     * The Robolectric Application of the running test. JUnit builds a new test instance per
     * method, so each test gets its own.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start and read by click, started and pickPicture. It stays null until start runs, so
     * those helpers need start first.
     */
    private MyHomeActivity activity;

    /** ARouter keeps the Application it first started with; Robolectric makes one per test. */
    @Before
    public void routeWithThisApplication() throws Exception {
        // The private static field is looked up by class name because it is not public API. If the
        // class or field is absent, every test fails here before it starts.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // The target is null because the field is static.
        context.set(null, app);
    }

    /**
     * Starts with the MAIN/LAUNCHER intent a home screen sends, after asserting that the manifest
     * resolves it to this class. It then turns the pager to the page at index tab and drains the
     * looper so that page's fragment has finished its setup. Tests here use tabs 0 to 2.
     */
    private MyHomeActivity start(int tab) {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setPackage limits the query to this app, so another app's launcher entry cannot satisfy
        // the check.
        assertTrue(app.getPackageManager().queryIntentActivities(launch.setPackage(app.getPackageName()), 0)
                .stream().anyMatch(r -> r.activityInfo.name.equals(MyHomeActivity.class.getName())));
        // setup() drives create, start, postCreate, resume and visible. The page is switched
        // without scroll animation, so it is current at once.
        activity = Robolectric.buildActivity(MyHomeActivity.class, launch).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(tab, false);
        idle();
        return activity;
    }

    /**
     * Runs every task already due on the paused main looper at the current fake time; delayed
     * tasks keep waiting.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 200 rounds. Each round sleeps 50 ms of real time so background threads progress,
     * then advances the fake clock by 100 ms so their posted callbacks run. The worst case is
     * about 10 s real time and 20 s fake time, after which the assert fails with no message.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Each call consumes one recorded start, so consecutive calls see successive starts, and null
     * means nothing new. Starts made through the application context are recorded on the
     * application rather than the activity, so both are checked.
     */
    private String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * A depth-first search that returns the first TextView, root included, whose characters equal
     * text. It returns null when none matches. contentEquals compares characters only, so styled
     * text still matches.
     */
    private static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Text of the latest toast (utilcode's toasts carry it in a view of their own). */
    private static String toast() {
        // Idles first so a toast posted by the last action is shown before its text is read.
        idle();
        return com.dradara.excel_lib_rary.WpsTestSupport.lastToast();
    }

    /**
     * These are the three permissions the scan and picker tools check before they open anything.
     */
    private void grantToolPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Answers the picker that the last tap started with a picture file. */
    private void pickPicture() throws Exception {
        // Writes a 120 by 80 solid-colour JPEG into the cache directory, so the tool receives a
        // real decodable file.
        File picture = new File(app.getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Consumes the latest for-result start and requires it to be an ACTION_PICK. It is
        // answered with RESULT_OK and a file Uri, as a gallery would.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
    }

    /**
     * The PDF is made off the main thread, so this waits until an alert dialog is both created and
     * showing, then returns its message.
     */
    private String pdfMessage() throws Exception {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Records today (yyyyMMdd, Locale.US for ASCII digits) as the day of use and 3 as the count.
     * The tests below treat that pair as the daily free uses being spent.
     */
    private static void useUpToolUses() {
        MmkvUtils.save("used_day_3", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        MmkvUtils.save("used_count_3", 3);
    }

    @Test
    public void startsWithFourTabsWhoseSwitchRunsTheAdCheck() {
        // A one-element array lets the lambda increment a counter it captures.
        int[] refreshes = {0};
        // The provider must be set before start. The later assert of exactly 1 shows that
        // launching calls it once.
        ProviderManager.getInstance().setUserModuleProvider(() -> refreshes[0]++);
        MmkvUtils.save("switch_ad_status", true);
        try {
            start(0);
        } finally {
            // Restored in finally, so a failing start does not leave the counting provider for
            // later tests.
            ProviderManager.getInstance().setUserModuleProvider(null);
        }
        assertEquals(1, refreshes[0]);
        ViewGroup bar = activity.findViewById(R.id.tabbar);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(4, bar.getChildCount());
        assertNotNull(withText(bar, "文档"));
        assertNotNull(withText(bar, "首页"));
        assertNotNull(withText(bar, "工具"));
        assertNotNull(withText(bar, "我的"));
        // getItem creates the fragment for page 0, which must be the chapter page.
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof ChapterFragment);
        assertTrue(bar.getChildAt(0).isSelected());

        // Tapping the third tab moves the pager to index 2 and moves the selected state off tab 0.
        bar.getChildAt(2).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(bar.getChildAt(2).isSelected());
        assertFalse(bar.getChildAt(0).isSelected());
        // With switch_ad_status on, the tab switch runs the ad check, which in this environment
        // ends in the failure toast.
        assertEquals("广告加载失败", toast());
        assertNotNull(activity.findViewById(R.id.tag_one));
    }

    @Test
    public void toolsOpenTheirScreens() throws Exception {
        grantToolPermissions();
        MmkvUtils.save("switch_pay_status", false); // no usage limit
        ComponentName gallery = new ComponentName("com.android.gallery", "Gallery");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, pick);
        start(1);
        click(R.id.ic_zjsm);
        assertEquals("com.pelnotra.lib_scan.ScanActivity", started());
        click(R.id.ic_pzsm);
        assertEquals("com.pelnotra.lib_scan.ScanActivity", started());

        click(R.id.ic_pzfy);
        // The translate tool first asks for a language direction in a dialog; picking one goes on
        // to the picture picker.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "英语  >> 中文").performClick();
        idle();
        pickPicture();
        Intent picture = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.pelnotra.scanwu.view.picture.PictureActivity", picture.getComponent().getClassName());

        // Image to PDF uses the same picker. Its dialog message is the success prefix followed by
        // the output path, checked to name a non-empty file.
        click(R.id.ic_tpzpdf);
        pickPicture();
        String message = pdfMessage();
        assertTrue(message, message.startsWith("制作成功,文件在"));
        assertTrue(new File(message.substring("制作成功,文件在".length())).length() > 0);
    }

    @Test
    public void toolGateLetsVipAndUnlockedToolsPastTheUsageLimit() {
        grantToolPermissions();
        useUpToolUses();
        start(1);
        click(R.id.ic_zjsm);
        // With the free uses spent, the tap starts nothing and shows the VIP toast instead.
        assertNull(started());
        assertEquals("今日免费次数已用完，开通VIP后可继续使用", toast());

        // An entry whose type is the tool's name unlocks only that tool. The ID scan now opens,
        // while the photo scan stays blocked.
        MmkvUtils.saveList(KVConstants.KEY_JILI_VIDEO_AD, Collections.singletonList(new AdjiliEntity("证件扫描")));
        click(R.id.ic_zjsm);
        assertEquals("com.pelnotra.lib_scan.ScanActivity", started());
        click(R.id.ic_pzsm);
        assertNull(started());

        // A token plus the VIP flag lets a signed-in VIP past the limit without any unlock entry.
        MmkvUtils.save("user_token", "token");
        MmkvUtils.save("user_vip", true);
        click(R.id.ic_pzsm);
        assertEquals("com.pelnotra.lib_scan.ScanActivity", started());
    }

    @Test
    public void rewardVideoStoresTheUnlockAndOpensTheTool() {
        MmkvUtils.save("switch_ad_status", true);
        useUpToolUses();
        start(1);
        // the first grant comes back through the activity and goes on to the tool
        click(R.id.ic_pzsm);
        // Camera permission is not granted yet, so the tap only requests it and no reward dialog
        // shows.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        grantToolPermissions();
        activity.onRequestPermissionsResult(44, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        // After the grant the reward dialog appears. Its positive button stores an unlock entry
        // named after the tool and then opens the scanner.
        AlertDialog reward = ShadowAlertDialog.getLatestAlertDialog();
        reward.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("com.pelnotra.lib_scan.ScanActivity", started());
        assertEquals("拍照扫描", MmkvUtils.getList(KVConstants.KEY_JILI_VIDEO_AD, AdjiliEntity.class).get(0).getType());

        // Clears earlier dialogs, so the null check below sees only what the second tap produced:
        // the stored unlock opens the tool with no dialog.
        ShadowAlertDialog.reset();
        click(R.id.ic_pzsm);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("com.pelnotra.lib_scan.ScanActivity", started());
    }

    @Test
    public void settingsRowsReachTheirScreens() {
        start(2);
        TextView name = activity.findViewById(R.id.tvName);
        // Signed out, the name row shows the sign-in prompt, and both the name and the VIP badge
        // lead to LoginActivity.
        assertEquals("登录/注册", name.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.userInfoContainer).getVisibility());
        click(R.id.tvName);
        assertEquals("com.zaltabex.usermodule.LoginActivity", started());
        click(R.id.ivVip);
        assertEquals("com.zaltabex.usermodule.LoginActivity", started());
        click(R.id.tag_one);
        assertEquals("com.zaltabex.permissioncenter.PrivacySettingActivity", started());
        click(R.id.tag_three);
        assertEquals("com.zaltabex.libbasecoreui.feedback.OneFeedbackActivity", started());
        // Feedback type 2 switches the same row to the second feedback screen.
        MmkvUtils.save("switch_feedback_type", 2);
        click(R.id.tag_three);
        assertEquals("com.zaltabex.libbasecoreui.feedback.TwoFeedbackActivity", started());
        click(R.id.tag_four);
        assertEquals("com.zaltabex.libbasecoreui.about.AboutUsActivity", started());
        click(R.id.tag_five);
        assertEquals("com.zaltabex.libbasecoreui.ui.CustomerServiceActivity", started());

        MmkvUtils.save("user_vip", true);
        // Signing in through a separately built LoginActivity updates the home page's name and VIP
        // badge without a restart. The VIP badge then leads to the VIP purchase screen.
        Activity login = Robolectric.buildActivity(com.zaltabex.usermodule.LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.user_login_name)).setText("user");
        login.findViewById(R.id.user_login_button).performClick();
        idle();
        assertEquals("用户中心", name.getText().toString());
        assertTrue(activity.findViewById(R.id.ivVip).isSelected());
        click(R.id.ivVip);
        assertEquals("com.zaltabex.usermodule.OpenVipActivity", started());
        click(R.id.userInfoContainer);
        assertEquals("com.zaltabex.usermodule.UserInfoActivity", started());
    }

    @Test
    public void clearCacheAsksThenClears() throws Exception {
        start(2);
        java.io.File cached = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "old.tmp");
        // Both calls must succeed; the file is dated a minute back so it counts as an existing
        // cache entry.
        assertTrue(cached.createNewFile() && cached.setLastModified(System.currentTimeMillis() - 60_000));
        click(R.id.tag_two);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertNotNull(withText(tips.getWindow().getDecorView(), "你确定要清除缓存吗？"));
        // The confirm closes the tips dialog and opens a second dialog, which closes once 1.5 s of
        // fake time has passed.
        tips.findViewById(com.zaltabex.libbasecoreui.R.id.base_tips_confirm).performClick();
        idle();
        assertFalse(tips.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("清理成功", toast());
        // The clearing must really remove the file from the cache directory, not just report
        // success.
        assertFalse(cached.exists());
    }

    @Test
    public void essayDownloadFetchesZuowenDb() throws Exception {
        // Deleted first so the download has to create it; delete on a missing file just returns
        // false.
        File db = new File(Constant.DB_PATH, "zuowen.db");
        db.delete();
        start(0);
        // Port 0 makes the server choose a free port. The stub files are read relative to the
        // working directory.
        try (ResServer server = new ResServer(0, new File("stubs/example/res/files"))) {
            // Set only around the download and cleared in finally, so no later test sees it.
            System.setProperty("res.server", "http://127.0.0.1:" + server.getPort());
            activity.downloadResource(activity);
            waitUntil(() -> "资源加载完成！".equals(toast()));
        } finally {
            System.clearProperty("res.server");
        }
        assertTrue(db.length() > 0);
        // The chapter page's static db becomes non-null once the downloaded database is opened,
        // which can lag the toast.
        waitUntil(() -> ChapterFragment.db != null);
    }

    @Test
    public void feedbackIsKeptAndEmptyFeedbackRefused() {
        Activity one = Robolectric.setupActivity(OneFeedbackActivity.class);
        // Submitting with empty content shows a toast and leaves the screen open.
        one.findViewById(com.zaltabex.libbasecoreui.R.id.base_feedback_submit).performClick();
        assertEquals("请输入反馈内容", toast());
        assertFalse(one.isFinishing());
        Activity two = Robolectric.setupActivity(TwoFeedbackActivity.class);
        ((TextView) two.findViewById(com.zaltabex.libbasecoreui.R.id.base_feedback_content)).setText("闪退了");
        ((TextView) two.findViewById(com.zaltabex.libbasecoreui.R.id.base_feedback_contact)).setText("qq 123");
        // Filled content and contact are stored as one entry joined by a tab, and the screen
        // finishes.
        two.findViewById(com.zaltabex.libbasecoreui.R.id.base_feedback_submit).performClick();
        assertTrue(two.isFinishing());
        assertEquals(Collections.singletonList("闪退了\tqq 123"),
                MmkvUtils.getList(OneFeedbackActivity.KEY_FEEDBACK, String.class));
    }
}
