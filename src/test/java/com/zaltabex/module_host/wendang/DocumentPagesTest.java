/*
 * Tests the documents pages against a local WpsServer stub: the documents home fragment, the host
 * tab that shows it, the Word file picker, the local document list and the template preview. setUp
 * starts the server, grants storage, and resets the static state kept by ARouter, FileProvider and
 * FakeMediaStore, so each test sees only its own files. tearDown closes the server. Tests copy a
 * blank .docx into a "word" folder on external storage and register it with FakeMediaStore. They
 * then wait for RecyclerView adapters that fill asynchronously, lay the lists out by hand so rows
 * exist, and check started intents, dialogs, toasts and the server's file list.
 */
package com.zaltabex.module_host.wendang;

import static com.dradara.excel_lib_rary.WpsTestSupport.clickInLatestDialog;
import static com.dradara.excel_lib_rary.WpsTestSupport.findFirst;
import static com.dradara.excel_lib_rary.WpsTestSupport.remoteFiles;
import static com.dradara.excel_lib_rary.WpsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dradara.excel_lib_rary.WpsTestSupport;
import com.dradara.excel_lib_rary.config.Config;
import com.dradara.excel_lib_rary.data.net.WpsClient;
import com.dradara.excel_lib_rary.ui.EditActivity;
import com.dradara.excel_lib_rary.ui.FileListActivity;
import com.zaltabex.libbasecoreui.user.UserInfoUtils;
import com.zaltabex.module_home.doc.DocSelectActivity;
import com.zaltabex.module_host.R;
import com.zaltabex.module_host.wendang.doc.DocFileUtils;
import com.zaltabex.module_host.wendang.doc.DocListActivity;
import com.zaltabex.module_host.wendang.doc.muban.MubanYulanActivity;
import com.zaltabex.usermodule.LoginActivity;

import example.wps.WpsServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DocumentPagesTest {
    /**
     * Started fresh for every test; its getUrl prefixes the template image URLs.
     */
    private WpsServer server;
    private Application app;
    /**
     * The external "word" folder where wordFile puts documents; mkdirs is a no-op when it already
     * exists.
     */
    private File wordDir;

    @Before
    public void setUp() throws Exception {
        server = WpsTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        wordDir = new File(Environment.getExternalStorageDirectory(), "word");
        wordDir.mkdirs();
        // ROWS is static, so rows from an earlier test are dropped before the provider is
        // registered.
        FakeMediaStore.ROWS.clear();
        // Registered under "media", the MediaStore authority, so media queries from the pages are
        // answered by the fake.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        // Environment.isExternalStorageManager() reads the first external storage volume
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
        // ARouter keeps the application of its first init (an earlier test's) in a static field
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // The field is static, so the target is null.
        context.set(null, app);
        // FileProvider keeps the storage roots of the first test that used it
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is a static map; clearing it makes FileProvider read its roots again for this
        // test's storage paths.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        // Closing here frees the server even when a test fails.
        server.close();
    }

    /**
     * A RecyclerView creates no child views until it is measured and laid out. An exact 1000 by
     * 3000 pixel size makes the few rows in these tests exist, so getChildAt works.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
    }

    /**
     * Consumes one recorded start, checking the activity first and then the application, where
     * starts made with the application context are recorded.
     */
    private Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(app).getNextStartedActivity();
    }

    /**
     * Files.copy fails if the target already exists, so each name can be used once per test.
     */
    private File wordFile(String name) throws Exception {
        File file = new File(wordDir, name);
        Files.copy(new File("stubs/example/wps/files/blank/blank.docx").toPath(), file.toPath());
        FakeMediaStore.add(file);
        return file;
    }

    @Test
    public void documentsHomeSignsInListsDeletesAndPreviews() throws Exception {
        // A bare AppCompatActivity hosts the fragment. commitNow attaches it synchronously, so
        // requireView works on the next line.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        WDFragment fragment = new WDFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.requireView();
        RecyclerView myWord = root.findViewById(R.id.rclMyWord);
        RecyclerView muban = root.findViewById(R.id.rclMuban);
        // signed out: the empty view, and "全部" goes to the sign-in screen
        assertEquals(View.VISIBLE, root.findViewById(R.id.tvEmptyTip).getVisibility());
        // Signed out, "全部" leads to sign-in. The start may arrive after a delay, so it is polled
        // and kept in a one-element array the lambda can assign.
        root.findViewById(R.id.tvAllWord).performClick();
        Intent[] login = new Intent[1];
        waitFor("the sign-in screen", () -> (login[0] = nextStarted(host.get())) != null);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());

        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login[0]).setup().get();
        ((EditText) loginActivity.findViewById(R.id.user_login_name)).setText("li");
        loginActivity.findViewById(R.id.user_login_button).performClick();
        assertTrue(UserInfoUtils.getInstance().isLogin());

        // a file of the user on the service: the first five show after resume
        host.pause().resume();
        // After sign-in and the resume, the service client holds the new token.
        assertEquals("token-li", WpsClient.getAppConfig().getToken());
        File doc = new File(wordDir, "周报.docx");
        Files.copy(new File("stubs/example/wps/files/blank/blank.docx").toPath(), doc.toPath());
        // Opening a local file in the editor uploads it to the stub service. The next resume then
        // lists that single file next to the two stub templates.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, new Intent().putExtra("mode", EditActivity.EDIT_LOCAL_FILE)
                .putExtra("filePath", doc.getAbsolutePath()).putExtra("fileType", "w")).setup().get();
        Config config = WpsClient.getAppConfig();
        waitFor("the upload", () -> !remoteFiles(config).isEmpty());
        host.pause().resume();
        waitFor("my documents and the templates", () -> myWord.getAdapter().getItemCount() == 1 && muban.getAdapter().getItemCount() == 2);
        layout(myWord);
        assertEquals("周报.docx", ((TextView) myWord.getChildAt(0).findViewById(R.id.tvWordName)).getText().toString());

        // tap a template: its cover in the preview
        layout(muban);
        // The first template row is clicked, and the preview intent must carry that template's
        // cover URL.
        assertEquals("个人简历", ((TextView) muban.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        muban.getChildAt(0).performClick();
        Intent preview = nextStarted(host.get());
        assertEquals(MubanYulanActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra(MubanYulanActivity.IMG_URL).endsWith("oss/templates/1/1.png"));

        // long-press: deleted after the confirm, here and on the service
        myWord.getChildAt(0).performLongClick();
        // Long-press opens a dialog whose "删除" removes the file on the service and empties the
        // list, so the empty view shows again.
        clickInLatestDialog("删除");
        waitFor("the deletion", () -> remoteFiles(config).isEmpty());
        assertEquals(0, myWord.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tvEmptyTip).getVisibility());

        // "全部": the remote file list (a second tap within half a second is ignored)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The fake clock is first moved one second, past the half-second guard, so this tap opens
        // the remote file list.
        root.findViewById(R.id.tvAllWord).performClick();
        assertEquals(FileListActivity.class.getName(), nextStarted(host.get()).getComponent().getClassName());
    }

    @Test
    public void theHostsFourthTabIsTheDocumentsHome() {
        com.zaltabex.module_host.ui.MyHomeActivity home = Robolectric.buildActivity(com.zaltabex.module_host.ui.MyHomeActivity.class).setup().get();
        android.view.ViewGroup bar = home.findViewById(R.id.tabbar);
        assertEquals("文档", ((TextView) WpsTestSupport.findText(bar, "文档")).getText().toString());
        // Index 3 of the tab bar is the documents tab; the pager turns to it and its template list
        // fills from the stub.
        bar.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView muban = home.findViewById(R.id.rclMuban);
        waitFor("the templates of the documents tab", () -> muban.getAdapter().getItemCount() == 2);
    }

    @Test
    public void docSelectListsWordFilesAndOpensThemInTheEditor() throws Exception {
        UserInfoUtils.getInstance().login("token-li", "li");
        File doc = wordFile("合同.docx");
        // With all-files access granted the page lists Word files at once, without the access
        // dialog.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        DocSelectActivity activity = Robolectric.buildActivity(DocSelectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rclWord);
        waitFor("the Word files", () -> list.getAdapter().getItemCount() == 1);
        layout(list);
        // Tapping a row opens the editor on that file's absolute path.
        list.getChildAt(0).performClick();
        Intent edit = nextStarted(activity);
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(doc.getAbsolutePath(), edit.getStringExtra("filePath"));

        // the right text: one file through the system picker
        activity.findViewById(R.id.bar_right).performClick();
        // The right-hand bar text opens the system picker. Its RESULT_OK with a file Uri opens the
        // editor in local-file mode on the same path.
        Intent pick = nextStarted(activity);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        Intent edit2 = nextStarted(activity);
        assertEquals(EditActivity.EDIT_LOCAL_FILE, edit2.getIntExtra("mode", 0));
        assertEquals(doc.getAbsolutePath(), edit2.getStringExtra("filePath"));
    }

    @Test
    public void docSelectWithoutAllFilesAccessOffersBothRoutes() {
        // Denying the all-files op makes the page show its access dialog. "去授权" there starts the
        // system all-files access settings screen.
        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(92 /* OP_MANAGE_EXTERNAL_STORAGE */,
                app.getApplicationInfo().uid, app.getPackageName(), android.app.AppOpsManager.MODE_ERRORED);
        DocSelectActivity activity = Robolectric.buildActivity(DocSelectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        clickInLatestDialog("去授权");
        assertEquals(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, nextStarted(activity).getAction());
    }

    @Test
    public void docListRenamesSharesDeletesAndOpens() throws Exception {
        UserInfoUtils.getInstance().login("token-li", "li");
        wordFile("a.docx");
        DocListActivity activity = Robolectric.buildActivity(DocListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rclMyWord);
        waitFor("the documents", () -> list.getAdapter().getItemCount() == 1);
        layout(list);

        // rename: an empty name is refused, then the new name is kept
        list.getChildAt(0).findViewById(R.id.btnMore).performClick();
        // The first "重命名" is the menu item that opens the input dialog. The second, with the field
        // still empty, is refused with a toast.
        clickInLatestDialog("重命名");
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        clickInLatestDialog("重命名");
        assertEquals("输入不能为空", WpsTestSupport.lastToast());
        ((EditText) findFirst(input.getWindow().getDecorView(), EditText.class)).setText("b");
        // After a valid name the .docx extension is kept. The list reloads asynchronously, so each
        // poll lays it out again before reading the row.
        clickInLatestDialog("重命名");
        assertEquals("重命名成功", WpsTestSupport.lastToast());
        waitFor("the renamed document", () -> {
            layout(list);
            return list.getChildCount() == 1 && "b.docx".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tvWordName)).getText());
        });

        // share
        list.getChildAt(0).findViewById(R.id.btnMore).performClick();
        // Sharing starts a chooser wrapping an ACTION_SEND that carries the file as a stream.
        clickInLatestDialog("分享");
        Intent chooser = nextStarted(activity);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        // delete after the confirm
        list.getChildAt(0).findViewById(R.id.btnMore).performClick();
        // The first "删除" is the menu item and the second is the confirm. After it the list is
        // empty and the empty view shows.
        clickInLatestDialog("删除");
        clickInLatestDialog("删除");
        assertEquals("删除成功", WpsTestSupport.lastToast());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvEmptyTip).getVisibility());
    }

    @Test
    public void myDocumentsKeepTheirTimeInMilliseconds() throws Exception {
        File doc = wordFile("d.docx");
        // The expected time is the file's time rounded down to whole seconds but given in
        // milliseconds. For example, 12345 ms becomes 12000.
        assertEquals(doc.lastModified() / 1000 * 1000, DocFileUtils.INSTANCE.loadMyDocFile(app).get(0).getLastModified());
    }

    @Test
    public void docListOpensAFileInAViewerOrTellsItIsGone() throws Exception {
        UserInfoUtils.getInstance().login("token-li", "li");
        File doc = wordFile("c.docx");
        DocListActivity activity = Robolectric.buildActivity(DocListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rclMyWord);
        waitFor("the documents", () -> list.getAdapter().getItemCount() == 1);
        layout(list);
        // A tap opens a chooser around an ACTION_VIEW with the Word MIME type. It may arrive
        // later, so it is polled.
        list.getChildAt(0).performClick();
        Intent[] chooser = new Intent[1];
        waitFor("the viewer", () -> (chooser[0] = nextStarted(activity)) != null);
        Intent view = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", view.getType());

        // Once the file is gone, the same tap starts nothing and the list page stays open.
        assertTrue(doc.delete());
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertTrue(nextStarted(activity) == null);
    }

    @Test
    public void templatePreviewShowsTheCover() {
        MubanYulanActivity activity = Robolectric.buildActivity(MubanYulanActivity.class,
                new Intent().putExtra(MubanYulanActivity.IMG_URL, server.getUrl() + "oss/templates/1/1.png")).setup().get();
        android.widget.ImageView image = activity.findViewById(R.id.largeImageView);
        waitFor("the cover", () -> image.getDrawable() != null);
        // The drawable keeps the image's own pixel width, which is 90 for the stub cover.
        assertEquals(90, image.getDrawable().getIntrinsicWidth());
    }
}
