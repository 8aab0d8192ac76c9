/*
 * Turns the activity_doc_select layout into a view tree and holds typed references to its action
 * bar and RecyclerView. Both inflate overloads end in bind, which finds each required child by id
 * under the root and builds the holder with them. Callers read the public fields and show getRoot.
 */
package com.zaltabex.module_host.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.libbasecoreui.widget.MyActionBar;
import com.zaltabex.module_host.R;

public final class ActivityDocSelectBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the given view to ConstraintLayout without a check, so
   * another root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyActionBar myActionBar;

  @NonNull
  public final RecyclerView rclWord;

  private ActivityDocSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyActionBar myActionBar, @NonNull RecyclerView rclWord) {
    this.rootView = rootView;
    this.myActionBar = myActionBar;
    this.rclWord = rclWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; attaching
    // happens just below, and that step needs a non-null parent whenever the flag is true.
    View root = inflater.inflate(R.layout.activity_doc_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, so if both views are absent the message names myActionBar, not
    // rclWord.
    missingId: {
      id = R.id.myActionBar;
      MyActionBar myActionBar = rootView.findViewById(id);
      if (myActionBar == null) {
        break missingId;
      }

      id = R.id.rclWord;
      RecyclerView rclWord = rootView.findViewById(id);
      if (rclWord == null) {
        break missingId;
      }

      return new ActivityDocSelectBinding((ConstraintLayout) rootView, myActionBar, rclWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
