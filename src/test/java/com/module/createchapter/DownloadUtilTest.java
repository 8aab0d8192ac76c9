/*
 * Checks that DownloadUtil, handed a public resource URL while the res.server property points at a
 * local ResServer, saves zuowen.db under Constant.DB_PATH. It then checks that the saved file
 * opens as a SQLite database with six rows in zuowen. The test waits only on the success callback,
 * so a failed download shows up as a timeout.
 */
package com.module.createchapter;

import static com.module.createchapter.ChapterActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.blankj.utilcode.util.FileUtils;
import com.module.createchapter.data.DBhelper;
import com.module.createchapter.utils.Constant;
import com.module.createchapter.utils.DownloadUtil;
import com.module.createchapter.ui.JiaochengActivity;

import example.res.ResServer;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilTest {

    /** The host's downloader (MyHomeActivity) saves where it and ChapterFragment look: DB_PATH. */
    @Test
    public void hostDownloaderSavesZuowenDbWhereItIsLookedFor() throws Exception {
        File target = new File(Constant.DB_PATH, "zuowen.db");
        // Removing any copy left from an earlier run makes the later existence check prove that
        // this download wrote the file.
        target.delete();
        AtomicBoolean done = new AtomicBoolean();
        try (ResServer server = new ResServer(0, new File("stubs/example/res/files"))) {
            System.setProperty("res.server", "http://127.0.0.1:" + server.getPort());
            DownloadUtil.get().download(RuntimeEnvironment.getApplication(),
                    "https://res.example/android_other_res/%E6%96%87%E4%BB%B6/zuowen.db", "zuowen",
                    "zuowen.db", new DownloadUtil.OnDownloadListener() {
                        @Override public void onDownloadSuccess() { done.set(true); }
                        @Override public void onDownloading(int progress) { }
                        @Override public void onDownloadFailed() { }
                    });
            // waitUntil from ChapterActivityTest runs the main looper so the success callback can
            // arrive, and it gives up after 15 seconds.
            waitUntil(done::get);
        } finally {
            // Clearing the property in finally keeps a failed download from leaving the server
            // address for other tests.
            System.clearProperty("res.server");
        }
        assertTrue(FileUtils.isFileExists(Constant.DB_PATH + "/zuowen.db"));
        SQLiteDatabase db = DBhelper.getLocaLiteDatabase(
                Robolectric.setupActivity(JiaochengActivity.class), Constant.DB_PATH + "/zuowen.db");
        try (Cursor c = db.rawQuery("select count(*) from zuowen", null)) {
            c.moveToFirst();
            // Six rows is the row count of the served data file.
            assertEquals(6, c.getInt(0));
        }
    }
}
