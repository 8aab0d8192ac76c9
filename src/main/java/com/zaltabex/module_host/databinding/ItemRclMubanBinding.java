/*
 * Gives typed access to the four child views of the item_rcl_muban layout. The inflate overloads
 * inflate the layout and pass its root to bind, and callers that already hold an inflated view can
 * call bind directly. bind finds every child before the constructor runs, so all public fields are
 * non-null once an instance exists.
 */
package com.zaltabex.module_host.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.module_host.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemRclMubanBinding implements ViewBinding {
  /**
   * getRoot returns this field. bind casts the root view to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnOpenMuban;

  @NonNull
  public final ShapeableImageView ivPic;

  @NonNull
  public final ImageView ivVbg;

  @NonNull
  public final TextView tvName;

  private ItemRclMubanBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnOpenMuban,
      @NonNull ShapeableImageView ivPic, @NonNull ImageView ivVbg, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnOpenMuban = btnOpenMuban;
    this.ivPic = ivPic;
    this.ivVbg = ivVbg;
    this.tvName = tvName;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRclMubanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRclMubanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when a parent is given. The parent still supplies layout params,
    // and bind gets the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_rcl_muban, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRclMubanBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block. id still holds the last ID tried, so
    // the exception names the first missing view in the order btnOpenMuban, ivPic, ivVbg, tvName.
    missingId: {
      id = R.id.btnOpenMuban;
      TextView btnOpenMuban = rootView.findViewById(id);
      if (btnOpenMuban == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ShapeableImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivVbg;
      ImageView ivVbg = rootView.findViewById(id);
      if (ivVbg == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemRclMubanBinding((ConstraintLayout) rootView, btnOpenMuban, ivPic, ivVbg,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
