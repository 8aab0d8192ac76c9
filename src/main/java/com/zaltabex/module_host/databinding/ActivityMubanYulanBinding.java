/*
 * Turns the activity_muban_yulan layout into a view tree and holds typed references to its
 * LargeImageView and action bar. inflate builds the tree and hands its root to bind, which
 * resolves each child by id and stores them with the root. Callers read the public fields and show
 * getRoot.
 */
package com.zaltabex.module_host.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.libbasecoreui.widget.MyActionBar;
import com.zaltabex.module_host.R;
import com.shizhefei.view.largeimage.LargeImageView;

public final class ActivityMubanYulanBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the root it is given to ConstraintLayout, so a different
   * root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LargeImageView largeImageView;

  @NonNull
  public final MyActionBar myActionBar;

  private ActivityMubanYulanBinding(@NonNull ConstraintLayout rootView,
      @NonNull LargeImageView largeImageView, @NonNull MyActionBar myActionBar) {
    this.rootView = rootView;
    this.largeImageView = largeImageView;
    this.myActionBar = myActionBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMubanYulanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMubanYulanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used here only for layout params; adding the view happens just below,
    // and that needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_muban_yulan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMubanYulanBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // largeImageView is checked before myActionBar, so a tree missing both reports largeImageView.
    missingId: {
      id = R.id.largeImageView;
      LargeImageView largeImageView = rootView.findViewById(id);
      if (largeImageView == null) {
        break missingId;
      }

      id = R.id.myActionBar;
      MyActionBar myActionBar = rootView.findViewById(id);
      if (myActionBar == null) {
        break missingId;
      }

      return new ActivityMubanYulanBinding((ConstraintLayout) rootView, largeImageView, myActionBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
