/*
 * Stand-in for Matisse (image picker; not served): from(...).choose(...).maxSelectable(n)
 * .forResult(code) opens MatisseActivity, which lets the system picker choose the pictures;
 * obtainResult/obtainPathResult read its answer.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    final Activity activity;
    final Fragment fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    /**
     * Both readers give an empty list for a null intent or a missing extra; Matisse reads the
     * extra directly, so there a null intent throws and a missing extra gives null.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> list = data == null ? null : data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        return list == null ? new ArrayList<>() : list;
    }

    public static List<String> obtainPathResult(Intent data) {
        List<String> list = data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        return list == null ? new ArrayList<>() : list;
    }
}
