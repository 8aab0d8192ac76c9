/*
 * Turns the activity_my_word_fragment layout into a view tree and keeps only its root, since the
 * holder has no child fields. inflate builds the tree and calls bind, which makes no id lookups.
 */
package com.zaltabex.module_host.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.module_host.R;

public final class ActivityMyWordFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityMyWordFragmentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyWordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyWordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the view is added below only when attachToParent is true, and
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_word_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyWordFragmentBinding bind(@NonNull View rootView) {
    // A null root fails here by name; any non-null root passes and is then cast to
    // ConstraintLayout, which throws a ClassCastException for another type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityMyWordFragmentBinding((ConstraintLayout) rootView);
  }
}
