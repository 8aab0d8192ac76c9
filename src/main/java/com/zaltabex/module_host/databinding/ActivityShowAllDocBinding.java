/*
 * Turns the activity_show_all_doc layout into a view tree and holds typed references to its
 * RecyclerView, action bar and two TextViews. inflate builds the tree and passes the root to bind,
 * which resolves the four children by id in a fixed order and keeps them with the root. A missing
 * child stops bind with a NullPointerException naming it, so a returned holder has every field
 * set.
 */
package com.zaltabex.module_host.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.libbasecoreui.widget.MyActionBar;
import com.zaltabex.module_host.R;

public final class ActivityShowAllDocBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the root to ConstraintLayout without a check, so another
   * root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rclMyWord;

  /**
   * A MyActionBar looked up under the id toolbar.
   */
  @NonNull
  public final MyActionBar toolbar;

  @NonNull
  public final TextView tvEmptyTip;

  @NonNull
  public final TextView tvEmptyTitle;

  private ActivityShowAllDocBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rclMyWord, @NonNull MyActionBar toolbar, @NonNull TextView tvEmptyTip,
      @NonNull TextView tvEmptyTitle) {
    this.rootView = rootView;
    this.rclMyWord = rclMyWord;
    this.toolbar = toolbar;
    this.tvEmptyTip = tvEmptyTip;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowAllDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowAllDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; when attachToParent is
    // true the view is added just below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_show_all_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowAllDocBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Ids are tried in the order rclMyWord, toolbar, tvEmptyTip, tvEmptyTitle. For example, if
    // tvEmptyTip and tvEmptyTitle are both absent, the first two lookups pass and the message
    // names tvEmptyTip only.
    missingId: {
      id = R.id.rclMyWord;
      RecyclerView rclMyWord = rootView.findViewById(id);
      if (rclMyWord == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MyActionBar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmptyTip;
      TextView tvEmptyTip = rootView.findViewById(id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView tvEmptyTitle = rootView.findViewById(id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      return new ActivityShowAllDocBinding((ConstraintLayout) rootView, rclMyWord, toolbar,
          tvEmptyTip, tvEmptyTitle);
    }
    // Turns the failing id into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
