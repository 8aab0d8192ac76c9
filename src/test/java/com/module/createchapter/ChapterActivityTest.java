/*
 * Drives the essay-writing screen end to end under Robolectric. A local ResServer serves the
 * database file, the activity downloads it into the app's external Downloads folder, and the
 * fragment opens it into the static ChapterFragment.db, which the tests also query. Each test
 * clears that static in setUp, then closes the controller and server and drops the res.server
 * property in tearDown, so no test inherits another's database or server address. Helpers tap
 * views and then drain the main looper. waitUntil polls while letting delayed main-looper work
 * run, because the download and the database open finish off the main thread.
 */
package com.module.createchapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dradara.excel_lib_rary.WpsTestSupport.lastToast;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.module.createchapter.fragment.ChapterFragment;
import com.module.createchapter.ui.ChapterActivity;
import com.module.createchapter.ui.JiaochengActivity;
import com.zaltabex.lib_data.constants.KVConstants;
import com.zaltabex.lib_data.entity.key.AdjiliEntity;
import com.zaltabex.libbasecoreui.utils.MmkvUtils;

import example.res.ResServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChapterActivityTest {
    /**
     * The folder whose zuowen.db is served and copied; the path is resolved against the working
     * directory of the test run.
     */
    private static final File FILES = new File("stubs/example/res/files");
    private final Application app = RuntimeEnvironment.getApplication();
    private ResServer server;
    private ActivityController<ChapterActivity> controller;

    @Before
    public void setUp() {
        // The field is static, so a database left by an earlier test would make every wait on it
        // pass at once.
        ChapterFragment.db = null;
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.close();
        if (server != null) server.close();
        System.clearProperty("res.server");
    }

    private void serve(File dir) throws Exception {
        // Port 0 lets ResServer take any free port; the real port is then published through the
        // res.server system property for the code under test.
        server = new ResServer(0, dir);
        System.setProperty("res.server", "http://127.0.0.1:" + server.getPort());
    }

    private File dbFile() {
        // The one path where the download must write and where the fragment reads; the tests check
        // whether it exists to tell whether a download happened.
        return new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "zuowen.db");
    }

    private ChapterActivity start() {
        // setup() takes the activity through create, start and resume; idling afterwards runs the
        // work it posted, such as the first download request.
        controller = Robolectric.buildActivity(ChapterActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Polls for at most 15 seconds. Each round moves the main looper's clock on by 200 ms so
     * delayed posts run, then sleeps 20 ms so background threads can progress. The assertion fails
     * only once the deadline has passed and the condition is still false.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    private void click(ChapterActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types the keyword and taps the create button, the same path a user takes to ask for an
     * essay.
     */
    private void generate(ChapterActivity a, String keyword) throws InterruptedException {
        ((TextView) a.findViewById(R.id.et_content)).setText(keyword);
        click(a, R.id.imageCreate);
    }

    @Test
    public void downloadsTheDatabaseThenGeneratesCopiesAndSharesAMatchingEssay() throws Exception {
        serve(FILES);
        // With both storage permissions granted, the activity starts the download without any tap.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ChapterActivity a = start();
        // the activity asks for the download at once; the file lands where the fragment reads it
        waitUntil(() -> "资源加载完成！".equals(lastToast()));
        assertTrue(dbFile().isFile());
        waitUntil(() -> ChapterFragment.db != null);

        generate(a, "春天");
        TextView content = a.findViewById(R.id.tv_content);
        waitUntil(() -> content.getText().length() > 0);
        // Both titles hold the keyword, so the test accepts either essay instead of depending on
        // which one is chosen.
        List<String> both = Arrays.asList(essay("春天来了"), essay("美丽的春天"));
        String essay = content.getText().toString();
        assertTrue(essay, both.contains(essay));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_top).getVisibility());

        click(a, R.id.imageFz);
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying must put exactly the shown essay on the clipboard.
        assertEquals(essay, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已经复制全文！", lastToast());

        click(a, R.id.imageFx);
        // Sharing wraps a send intent in a chooser, and the essay travels as EXTRA_TEXT of the
        // inner intent.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(essay, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Reads the expected content straight from the database the fragment opened, so no essay text
     * is hard-coded. The result of moveToFirst is not checked, so an absent title fails inside
     * getString.
     */
    private static String essay(String title) throws Exception {
        android.database.sqlite.SQLiteDatabase db = ChapterFragment.db;
        try (android.database.Cursor c = db.rawQuery("select content from zuowen where title = ?",
                new String[]{title})) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void failedDownloadKeepsNoFileAndTheNextTapRetries() throws Exception {
        File empty = Files.createTempDirectory("res").toFile();
        serve(empty); // answers 404
        ChapterActivity a = start(); // no storage permission: nothing is downloaded yet
        assertFalse(dbFile().exists());

        generate(a, "春天");
        waitUntil(() -> "资源加载失败！".equals(lastToast()));
        assertFalse(dbFile().exists());

        // The real folder is served on a new port, showing that a later tap retries the download
        // instead of remembering the earlier failure.
        server.close();
        serve(FILES);
        generate(a, "春天");
        waitUntil(() -> "资源加载完成！".equals(lastToast()));
        assertTrue(dbFile().isFile());
        waitUntil(() -> ChapterFragment.db != null);
    }

    @Test
    public void keywordRules() throws Exception {
        // The file is in place before start, so no download is needed and the test runs without a
        // server or storage permission.
        Files.copy(new File(FILES, "zuowen.db").toPath(), dbFile().toPath());
        ChapterActivity a = start();
        waitUntil(() -> ChapterFragment.db != null);

        generate(a, "");
        assertEquals("请输入关键字！", lastToast());

        // no title holds the keyword: the failure toast, no essay, the input comes back
        generate(a, "火星");
        waitUntil(() -> "文章生成失败".equals(lastToast()));
        assertEquals("", ((TextView) a.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_top).getVisibility());

        click(a, R.id.image_syjc);
        assertEquals(JiaochengActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        controller.recreate(); // a configuration change keeps one writer on the screen
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChapterFragment).count());
    }

    @Test
    public void gateRefusesOnceTodaysFreeUsesAreSpentUnlessARewardUnlockedTheAction() throws Exception {
        ChapterActivity a = start();
        // The taps go copy, share, copy, and each one reaches the action and gets the no-essay
        // toast. That spends the day's free uses, so the fourth action is refused.
        for (int i = 0; i < 3; i++) {
            click(a, i == 1 ? R.id.imageFx : R.id.imageFz);
            assertEquals("请先生成文章！", lastToast());
        }
        // Clearing the toasts makes sure the next assertion sees a toast raised by this tap and
        // not an old one.
        ShadowToast.reset();
        click(a, R.id.imageFz);
        assertEquals("今日免费次数已用完，开通VIP后可继续使用", lastToast());
        generate(a, "春天");
        // Generation is gated too, and the refusal means no download starts, which the missing
        // file confirms.
        assertEquals("今日免费次数已用完，开通VIP后可继续使用", lastToast());
        assertFalse(dbFile().exists());

        // a completed reward video stored for "复制全文" lets copy run without the check
        ArrayList<AdjiliEntity> unlocked = new ArrayList<>();
        unlocked.add(new AdjiliEntity("复制全文"));
        MmkvUtils.saveList(KVConstants.KEY_JILI_VIDEO_AD, unlocked);
        click(a, R.id.imageFz);
        // After the unlock the copy tap reaches the action again, and with no essay yet it shows
        // the no-essay toast.
        assertEquals("请先生成文章！", lastToast());
    }
}
