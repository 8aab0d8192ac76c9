/*
 * Helpers shared by the document tests: starting the local WPS server and pointing the client at
 * it through the "wps.server" system property, initialising the client as a signed-in user,
 * polling with the main looper run between checks, reading the server's file list directly, and
 * finding and clicking views inside Robolectric dialogs. startServer is meant to come before
 * signedInConfig so that the property is set when the client is set up. waitFor is the common way
 * to let background answers reach main-thread callbacks.
 */
package com.dradara.excel_lib_rary;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dradara.excel_lib_rary.config.Config;
import com.dradara.excel_lib_rary.data.entity.RemoteFile;
import com.dradara.excel_lib_rary.data.entity.Result;
import com.dradara.excel_lib_rary.data.net.WpsClient;
import com.dradara.excel_lib_rary.util.WpsInitUtil;
import com.zaltabex.libbasecoreui.BaseApplication;

import example.wps.WpsServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The stand-in WPS service for a test, and waiting for its answers on the main thread. */
public final class WpsTestSupport {
    private WpsTestSupport() {
    }

    /** Starts the stand-in service on a free port and points the client at it. */
    public static WpsServer startServer() throws Exception {
        // Port 0 lets the server take a free port; the files folder is passed as its source and a
        // new temp directory as its store.
        WpsServer server = new WpsServer(0, new File("stubs/example/wps/files"),
                Files.createTempDirectory("wps-store").toFile());
        System.setProperty("wps.server", server.getUrl());
        return server;
    }

    /** Sets up the WPS client as WDFragment does for a signed-in user. */
    public static Config signedInConfig(String token, File downloadDir) {
        // Fixed values; only the token and download folder vary between callers.
        Config config = new Config();
        config.setToken(token);
        config.setUserId("u1");
        config.setAppid("ANDROID_test");
        config.set_w_env(1);
        config.set_w_platform(1);
        config.setDownloadPath(downloadDir.getAbsolutePath());
        // Passes the application that Robolectric has created, so this must run inside a
        // Robolectric test.
        WpsInitUtil.init(config, BaseApplication.getApplication());
        return config;
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Deadline of 10 000 ms, checked before each round.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Runs the tasks posted to the main thread, such as network callbacks, before the
            // condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                // Gives background threads 20 ms between rounds; an interrupt is rethrown
                // unchecked so the test fails instead of looping.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The user's files as the service lists them. */
    public static List<RemoteFile> remoteFiles(Config config) {
        // blockingFirst blocks the test thread until the server answers, without going through the
        // main looper.
        Result<List<RemoteFile>> result = WpsClient.getInstance().wpsService()
                .getUserFileList(config.getToken(), config.getAppid(), 1, 1).blockingFirst();
        return result.getData();
    }

    /** Text of the latest toast (utilcode's toasts carry their text in a custom view). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // Falls back to the toast's own text when it has no custom view or no message TextView.
        if (toast.getView() != null) {
            TextView tv = toast.getView().findViewById(android.R.id.message);
            if (tv != null) return tv.getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the view showing text in the latest dialog. */
    public static void clickInLatestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View view = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no '" + text + "' in the dialog", view);
        view.performClick();
        // Runs the work that the click posted, so callers see its effects at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first TextView, the view itself included, whose text
     * exactly equals the given text, or null.
     */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Same depth-first order as findText, matched by type; the root itself is returned if it is an
     * instance.
     */
    public static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
