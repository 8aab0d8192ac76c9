/*
 * Binds the jiantaoshu list item layout: a LinearLayout root with an ImageView imagebottom, an
 * inner LinearLayout named layout and a TextView tvTitle. inflate builds the item view tree and
 * passes it to bind. bind resolves the three children once, so later reads are plain field
 * accesses. A missing child stops binding with a NullPointerException naming its resource.
 */
package com.module.createchapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.module.createchapter.R;

public final class ModuleCreatechapterXukunItemJiantaoshuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imagebottom;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView tvTitle;

  private ModuleCreatechapterXukunItemJiantaoshuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imagebottom, @NonNull LinearLayout layout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imagebottom = imagebottom;
    this.layout = layout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleCreatechapterXukunItemJiantaoshuBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the item root's XML layout params are not applied against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleCreatechapterXukunItemJiantaoshuBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout params; attachment happens below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.module_createchapter_xukun_item_jiantaoshu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleCreatechapterXukunItemJiantaoshuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks imagebottom, then layout, then tv_title; id always holds the view being looked up, so
    // a break leaves the missing view's id behind.
    missingId: {
      id = R.id.imagebottom;
      ImageView imagebottom = rootView.findViewById(id);
      if (imagebottom == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ModuleCreatechapterXukunItemJiantaoshuBinding((LinearLayout) rootView, imagebottom,
          layout, tvTitle);
    }
    // For a missing tv_title, the message reads Missing required view with ID: followed by the
    // package:id/tv_title name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
