/*
 * Keeps listeners in static maps keyed by request code until the matching result arrives, and
 * remembers the permissions of the latest request for the settings path. The activity must forward
 * onRequestPermissionsResult and onActivityResult here; a result whose code has no waiting
 * listener is ignored.
 */
package com.ralvelio.modlue_photo_id.wz.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Runtime permissions by request code: granted ones answer at once, others are asked and answered
 * from the activity's onRequestPermissionsResult. showExsit offers the app's settings page and
 * answers from onActivityResult whether the permissions asked last are granted now.
 */
public class PermissionUtil {

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public interface OnSetListener {
        void onSueccess();

        void onFailed();
    }

    /**
     * A listener stays here, with whatever it refers to, until the result for its code removes it;
     * a second request with the same code replaces the first listener.
     */
    private static final Map<Integer, OnPermissionListener> permissionListeners = new HashMap<>();
    private static final Map<Integer, OnSetListener> setListeners = new HashMap<>();
    /**
     * Set by every requestPermissions call, even one already granted, so onActivityResult checks
     * the latest request's permissions.
     */
    private static String[] lastPermissions = new String[0];

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode, OnPermissionListener listener) {
        lastPermissions = permissions;
        if (allGranted(activity, permissions)) {
            listener.onPermissionGranted();
            return;
        }
        permissionListeners.put(requestCode, listener);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Removing the listener makes each one answer at most once.
        OnPermissionListener listener = permissionListeners.remove(requestCode);
        if (listener == null) {
            return;
        }
        // An empty result, as when the request was interrupted, counts as denied; otherwise every
        // entry must be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    public static void showExsit(Activity activity, String message, OnSetListener listener, int requestCode) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("去设置", (dialog, which) -> {
                    // Registered only on the positive button, so a cancel answers onFailed at once
                    // and leaves nothing waiting.
                    setListeners.put(requestCode, listener);
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(intent, requestCode);
                })
                .setNegativeButton("取消", (dialog, which) -> listener.onFailed())
                .show();
    }

    public static void onActivityResult(int requestCode, Activity activity) {
        OnSetListener listener = setListeners.remove(requestCode);
        if (listener == null) {
            return;
        }
        // Checked afresh because the user may have changed any permission on the settings page;
        // with no earlier request, lastPermissions is empty and this succeeds.
        if (allGranted(activity, lastPermissions)) {
            listener.onSueccess();
        } else {
            listener.onFailed();
        }
    }

    private static boolean allGranted(Activity activity, String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
