/*
 * Drives the app's document screens under Robolectric against a local WPS server started fresh for
 * each test, checking both the screens and the server's stored files. Each test builds activities
 * from intents, clicks views or dialog buttons, and then polls with waitFor, which runs the main
 * looper until network answers have been delivered. setUp must run first: it starts the server,
 * which sets the "wps.server" property, and then initialises the client with a signed-in config
 * whose download path is a per-test folder. Later tests cover leaving screens mid-request, unknown
 * files, back confirmation, the file chooser and error paths.
 */
package com.dradara.excel_lib_rary;

import static com.dradara.excel_lib_rary.WpsTestSupport.clickInLatestDialog;
import static com.dradara.excel_lib_rary.WpsTestSupport.findFirst;
import static com.dradara.excel_lib_rary.WpsTestSupport.remoteFiles;
import static com.dradara.excel_lib_rary.WpsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradara.excel_lib_rary.config.Config;
import com.dradara.excel_lib_rary.data.RemoteResp;
import com.dradara.excel_lib_rary.data.entity.RemoteFile;
import com.dradara.excel_lib_rary.listener.LoadDataListener;
import com.dradara.excel_lib_rary.ui.EditActivity;
import com.dradara.excel_lib_rary.ui.FileListActivity;
import com.dradara.excel_lib_rary.ui.TemplateListActivity;
import com.google.android.material.tabs.TabLayout;

import example.wps.WpsServer;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WpsDocumentsTest {
    /**
     * A new folder for each test, removed afterwards, so exported and downloaded files never carry
     * over between tests.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private WpsServer server;
    private Config config;
    /**
     * Download path given to the config; export and download write their files here, so tests look
     * for results in this folder.
     */
    private File wordDir;

    @Before
    public void setUp() throws Exception {
        // startServer sets the "wps.server" property before the client is initialised on the next
        // lines.
        server = WpsTestSupport.startServer();
        wordDir = tmp.newFolder("word");
        config = WpsTestSupport.signedInConfig("token-test", wordDir);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static String loadedUrl(Activity activity) {
        // Null until the editor's WebView has been asked to load a page, which is why callers
        // check for null first.
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static <T extends Activity> T start(Intent intent, Class<T> cls) {
        // setup() takes the activity through create, start and resume, so its views and initial
        // requests already exist.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void templatesByKindPreviewAndEditableCopy() {
        TemplateListActivity list = Robolectric.buildActivity(TemplateListActivity.class).setup().get();
        TabLayout tabs = list.findViewById(R.id.tab);
        RecyclerView grid = list.findViewById(R.id.rv_list);
        // The adapter count reaching two shows the first kind's templates have arrived, not just
        // the tabs.
        waitFor("kinds and templates", () -> tabs.getTabCount() == 2 && grid.getAdapter().getItemCount() == 2);
        assertEquals("简历", tabs.getTabAt(0).getText().toString());
        tabs.getTabAt(1).select();
        waitFor("templates of the second kind", () -> {
            // Without measure and layout the RecyclerView creates no child views, so getChildCount
            // would stay 0 and the row could never be found.
            grid.measure(0, 0);
            grid.layout(0, 0, 1000, 2000);
            return grid.getChildCount() > 0 && "年终总结".equals(((TextView) grid.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        });
        grid.getChildAt(0).performClick();
        // Robolectric records the intent instead of launching, so the preview is started by hand
        // below with that same intent.
        Intent preview = shadowOf(list).getNextStartedActivity();
        assertEquals(EditActivity.PREVIEW_REMOTE_TEMPLATE, preview.getIntExtra("mode", 0));
        assertEquals("w", preview.getStringExtra("fileType"));

        EditActivity editor = start(preview, EditActivity.class);
        TextView right = editor.findViewById(R.id.tv_right);
        assertEquals("编辑", right.getText().toString());
        // The preview loads a template URL first; only after the right-hand button is clicked does
        // a file URL appear.
        waitFor("the template's page", () -> loadedUrl(editor) != null && loadedUrl(editor).contains("page/template/"));
        right.performClick();
        waitFor("the editable copy", () -> loadedUrl(editor).contains("page/file/"));
        assertEquals("导出", right.getText().toString());
        // Asks the server directly, which proves that a copy was stored under the user and not
        // only shown.
        List<RemoteFile> files = remoteFiles(config);
        assertEquals(1, files.size());
        assertEquals("年终总结.docx", files.get(0).getName());
    }

    @Test
    public void newFileAsksForANameAndExportWritesIt() {
        EditActivity editor = start(new Intent().putExtra("fileType", "w").putExtra("mode", EditActivity.NEW_FILE), EditActivity.class);
        // Confirming with no name shows a toast and leaves the dialog open, so the same dialog's
        // EditText can be filled in next.
        clickInLatestDialog("确定");
        assertEquals("请输入文件名", ShadowToast.getTextOfLatestToast());
        EditText name = findFirst(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        name.setText("周报");
        clickInLatestDialog("确定");
        waitFor("the new file's page", () -> loadedUrl(editor) != null && loadedUrl(editor).contains("page/file/"));
        assertEquals("周报.docx", remoteFiles(config).get(0).getName());

        editor.findViewById(R.id.tv_right).performClick();
        // Export asks for confirmation first; the file appears later, so its existence is polled
        // rather than checked at once.
        clickInLatestDialog("确定");
        File exported = new File(wordDir, "周报.docx");
        waitFor("the exported file", exported::isFile);
        assertTrue(exported.length() > 0);
    }

    @Test
    public void localFileIsUploadedListedDownloadedAndDeleted() throws Exception {
        File doc = new File(tmp.getRoot(), "本地.docx");
        // Files.copy throws if the target exists; the per-test folder guarantees it does not.
        java.nio.file.Files.copy(new File("stubs/example/wps/files/blank/blank.docx").toPath(), doc.toPath());
        EditActivity editor = start(new Intent().putExtra("mode", EditActivity.EDIT_LOCAL_FILE)
                .putExtra("filePath", doc.getAbsolutePath()).putExtra("fileType", "w"), EditActivity.class);
        waitFor("the uploaded file's page", () -> loadedUrl(editor) != null && loadedUrl(editor).contains("page/file/"));

        FileListActivity list = Robolectric.buildActivity(FileListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_file);
        waitFor("the listed file", () -> rv.getAdapter().getItemCount() == 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        assertEquals("本地.docx", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        rv.getChildAt(0).findViewById(R.id.btn_download).performClick();
        File downloaded = new File(wordDir, "本地.docx");
        waitFor("the downloaded file", () -> "已经下载到word文件夹当中".equals(ShadowToast.getTextOfLatestToast()));
        // Equal length with the uploaded source shows that the whole file was written back.
        assertEquals(doc.length(), downloaded.length());

        // A long click opens a delete confirmation; the row disappears only after the server has
        // answered.
        rv.getChildAt(0).performLongClick();
        clickInLatestDialog("确定");
        waitFor("the deleted row", () -> rv.getAdapter().getItemCount() == 0);
        assertTrue(remoteFiles(config).isEmpty());
    }

    @Test
    public void leavingWhileTheServiceAnswersIsQuiet() throws Exception {
        // the editor is left while its file uploads
        File doc = new File(tmp.getRoot(), "留.docx");
        java.nio.file.Files.copy(new File("stubs/example/wps/files/blank/blank.docx").toPath(), doc.toPath());
        ActivityController<EditActivity> editor = Robolectric.buildActivity(EditActivity.class, new Intent().putExtra("mode", EditActivity.EDIT_LOCAL_FILE)
                .putExtra("filePath", doc.getAbsolutePath()).putExtra("fileType", "w")).setup();
        // The activity is destroyed before the upload answers; the wait then passes once the late
        // answer still loads a page into the destroyed editor's WebView without a crash.
        editor.pause().stop().destroy();
        waitFor("the uploaded file's page", () -> loadedUrl(editor.get()) != null);

        // the file list is left while a file downloads
        ActivityController<FileListActivity> list = Robolectric.buildActivity(FileListActivity.class).setup();
        RecyclerView rv = list.get().findViewById(R.id.rv_file);
        waitFor("the listed file", () -> rv.getAdapter().getItemCount() == 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.getChildAt(0).findViewById(R.id.btn_download).performClick();
        // Destroyed right after the download click, so the toast below arrives after the screen is
        // gone.
        list.pause().stop().destroy();
        waitFor("the download", () -> "已经下载到word文件夹当中".equals(ShadowToast.getTextOfLatestToast()));

        // the templates screen is left before the kinds' request fails (Rx hands a crash to its plugins)
        Throwable[] crash = new Throwable[1];
        // Errors that RxJava cannot deliver to a subscriber go to this handler, so crash[0] stays
        // null only if the failure was handled quietly.
        RxJavaPlugins.setErrorHandler(e -> crash[0] = e);
        try {
            // Port 0 binds a free port; the socket accepts nothing and never answers, so the kinds
            // request hangs until the socket is closed when this block ends, after the screen is
            // gone.
            try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) {
                // The property is left pointing at this port; the next test's setUp replaces it.
                System.setProperty("wps.server", "http://127.0.0.1:" + silent.getLocalPort() + "/");
                Robolectric.buildActivity(TemplateListActivity.class).setup().pause().stop().destroy();
            }
            long until = System.currentTimeMillis() + 2000;
            // Used as a timed idle: the main looper runs for about 2 s so that the failure has
            // time to be delivered.
            waitFor("the kinds' failure", () -> System.currentTimeMillis() > until);
            assertEquals(null, crash[0]);
        } finally {
            // Reset in finally so the capturing handler does not leak into other tests.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void aFileTheServiceDoesNotKnowEndsTheSpinner() {
        // Id "99" is one the server does not know; the spinner dialog shown on start must be
        // dismissed by the error path.
        start(new Intent().putExtra("mode", EditActivity.EDIT_REMOTE_FILE).putExtra("fileId", "99").putExtra("fileType", "w"), EditActivity.class);
        Dialog spinner = ShadowDialog.getLatestDialog();
        waitFor("the spinner to go", () -> !spinner.isShowing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class,
                new Intent().putExtra("mode", EditActivity.EDIT_REMOTE_FILE).putExtra("fileId", "1").putExtra("fileType", "w")).setup();
        // The back arrow only opens a confirmation dialog; finishing waits for the confirm click.
        controller.get().findViewById(R.id.iv_back).performClick();
        assertTrue(!controller.get().isFinishing());
        clickInLatestDialog("确定");
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void cancelledPictureChooserAnswersThePage() {
        // the editor's page asks for a picture, the user cancels the chooser: the page hears null
        EditActivity editor = start(new Intent().putExtra("mode", EditActivity.PREVIEW_REMOTE_TEMPLATE)
                .putExtra("templateId", "1").putExtra("fileType", "w"), EditActivity.class);
        waitFor("the template's page", () -> loadedUrl(editor) != null);
        WebView web = editor.findViewById(R.id.web_view);
        // Starts non-null so that the final null check proves the callback actually ran with null.
        Uri[][] answer = {new Uri[]{Uri.EMPTY}};
        // Null FileChooserParams: the test relies on the client starting a chooser activity
        // without them.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> answer[0] = value, null);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(null, answer[0]);
    }

    @Test
    public void serviceErrorsReachTheUser() {
        // a file list without sign-in: the service's message, not a crash
        config.setToken("");
        String[] error = new String[1];
        com.dradara.excel_lib_rary.data.RemoteResp.getPersonFile(new com.dradara.excel_lib_rary.listener.LoadDataListener<List<RemoteFile>>() {
            public void onStart() {
            }

            public void onSuccess(List<RemoteFile> data) {
                error[0] = "data";
            }

            public void onError(String msg) {
                error[0] = msg;
            }
        });
        waitFor("the answer", () -> error[0] != null);
        assertEquals("用户未登录", error[0]);

        // the service is gone: the kinds' error is shown
        server.close();
        Robolectric.buildActivity(TemplateListActivity.class).setup();
        waitFor("the error toast", () -> ShadowToast.getLatestToast() != null);

        // a kind's templates answer with an error too
        String[] templatesError = new String[1];
        RemoteResp.getTemplateByKind("1", errorInto(templatesError));
        waitFor("the templates' error", () -> templatesError[0] != null);
    }

    /**
     * Listener that ends a wait either way: "data" on success, otherwise the message, with
     * String.valueOf turning a null message into "null" so the slot still fills.
     */
    private static <T> LoadDataListener<T> errorInto(String[] error) {
        return new LoadDataListener<T>() {
            public void onStart() {
            }

            public void onSuccess(T data) {
                error[0] = "data";
            }

            public void onError(String msg) {
                error[0] = String.valueOf(msg);
            }
        };
    }
}
