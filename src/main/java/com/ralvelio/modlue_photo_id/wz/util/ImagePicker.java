package com.ralvelio.modlue_photo_id.wz.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

/**
 * Opens the Matisse picker for up to maxSelectable pictures; the answer comes back to
 * onActivityResult under REQUEST_CODE, read with Matisse.obtainPathResult.
 */
public class ImagePicker {
    public static final int REQUEST_CODE = 23;

    public static void getImagesPath(Activity activity, int maxSelectable, boolean capture) {
        Matisse.from(activity).choose(MimeType.ofImage()).maxSelectable(maxSelectable).forResult(REQUEST_CODE);
    }

    public static void getImagesPath(Fragment fragment, int maxSelectable, boolean capture) {
        Matisse.from(fragment).choose(MimeType.ofImage()).maxSelectable(maxSelectable).forResult(REQUEST_CODE);
    }
}
