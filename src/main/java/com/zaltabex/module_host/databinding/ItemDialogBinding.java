/*
 * Turns the item_dialog layout into a view tree and holds typed references to its three TextView
 * buttons: btnDelete, btnRename and btnShare. inflate builds the tree and passes its root to bind,
 * which resolves each button by id and keeps them with the root. A missing button stops bind with
 * a NullPointerException naming it.
 */
package com.zaltabex.module_host.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.module_host.R;

public final class ItemDialogBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the root to ConstraintLayout, so another root type fails
   * with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnRename;

  @NonNull
  public final TextView btnShare;

  private ItemDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnDelete,
      @NonNull TextView btnRename, @NonNull TextView btnShare) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnRename = btnRename;
    this.btnShare = btnShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; the view is added
    // below only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Ids are tried in the order btnDelete, btnRename, btnShare. For example, with btnRename and
    // btnShare both absent, btnDelete passes and the message names btnRename.
    missingId: {
      id = R.id.btnDelete;
      TextView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnRename;
      TextView btnRename = rootView.findViewById(id);
      if (btnRename == null) {
        break missingId;
      }

      id = R.id.btnShare;
      TextView btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      return new ItemDialogBinding((ConstraintLayout) rootView, btnDelete, btnRename, btnShare);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
