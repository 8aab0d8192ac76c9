/*
 * Turns the item_rcl_doc layout into a view tree and holds typed references to its two ImageViews
 * and two TextViews. inflate builds the tree and hands its root to bind, which resolves the four
 * children by id in a fixed order and stores them with the root. A missing child stops bind with a
 * NullPointerException naming it, so a returned holder has every field set.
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

public final class ItemRclDocBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the root to ConstraintLayout without a check, so another
   * root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvWordName;

  private ItemRclDocBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnMore,
      @NonNull ImageView imageView, @NonNull TextView tvSize, @NonNull TextView tvWordName) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.imageView = imageView;
    this.tvSize = tvSize;
    this.tvWordName = tvWordName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRclDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRclDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params, so passing the parent with attachToParent
    // false gives the root correct sizing without adding it; the add below runs only when the flag
    // is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rcl_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRclDocBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Ids are tried in the order btnMore, imageView, tvSize, tvWordName. For example, with only
    // tvSize and tvWordName absent, the two ImageView lookups pass and the message names tvSize.
    missingId: {
      id = R.id.btnMore;
      ImageView btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvWordName;
      TextView tvWordName = rootView.findViewById(id);
      if (tvWordName == null) {
        break missingId;
      }

      return new ItemRclDocBinding((ConstraintLayout) rootView, btnMore, imageView, tvSize,
          tvWordName);
    }
    // Turns the failing id into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
