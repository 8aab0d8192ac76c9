/*
 * Binds the chapter fragment layout, rooted at a NestedScrollView, to ten typed child views: a
 * banner FrameLayout, an EditText, four ImageViews, two TextViews and two LinearLayouts. inflate
 * creates the view tree unattached, adds it to a parent only on request, and passes it to bind.
 * bind resolves the children one after another in a fixed order and stops at the first one that is
 * absent, reporting it by resource name. When all ten are found, it hands them to the private
 * constructor.
 */
package com.module.createchapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.module.createchapter.R;

public final class ModuleCreatechapterXukunFragmentChapterBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, typed as NestedScrollView so callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout banner;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView imageCreate;

  @NonNull
  public final ImageView imageFx;

  @NonNull
  public final ImageView imageFz;

  @NonNull
  public final ImageView imageSyjc;

  @NonNull
  public final TextView layoutBottom;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final LinearLayout mid;

  @NonNull
  public final TextView tvContent;

  /**
   * Private so that instances come only from bind, after every view has been checked.
   */
  private ModuleCreatechapterXukunFragmentChapterBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout banner, @NonNull EditText etContent, @NonNull ImageView imageCreate,
      @NonNull ImageView imageFx, @NonNull ImageView imageFz, @NonNull ImageView imageSyjc,
      @NonNull TextView layoutBottom, @NonNull LinearLayout layoutTop, @NonNull LinearLayout mid,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.banner = banner;
    this.etContent = etContent;
    this.imageCreate = imageCreate;
    this.imageFx = imageFx;
    this.imageFz = imageFz;
    this.imageSyjc = imageSyjc;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.mid = mid;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleCreatechapterXukunFragmentChapterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleCreatechapterXukunFragmentChapterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets that container's layout params; attaching is left to
    // the next step.
    View root = inflater.inflate(R.layout.module_createchapter_xukun_fragment_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleCreatechapterXukunFragmentChapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in this order: banner, et_content, imageCreate, imageFx, imageFz, image_syjc,
    // layout_bottom, layout_top, mid, tv_content. If, say, imageFx is absent, id still holds
    // R.id.imageFx when the break exits, so the message names that view and the later ones are
    // never checked.
    missingId: {
      id = R.id.banner;
      FrameLayout banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.imageCreate;
      ImageView imageCreate = rootView.findViewById(id);
      if (imageCreate == null) {
        break missingId;
      }

      id = R.id.imageFx;
      ImageView imageFx = rootView.findViewById(id);
      if (imageFx == null) {
        break missingId;
      }

      id = R.id.imageFz;
      ImageView imageFz = rootView.findViewById(id);
      if (imageFz == null) {
        break missingId;
      }

      id = R.id.image_syjc;
      ImageView imageSyjc = rootView.findViewById(id);
      if (imageSyjc == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      TextView layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.mid;
      LinearLayout mid = rootView.findViewById(id);
      if (mid == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView; a different top element throws ClassCastException.
      return new ModuleCreatechapterXukunFragmentChapterBinding((NestedScrollView) rootView, banner,
          etContent, imageCreate, imageFx, imageFz, imageSyjc, layoutBottom, layoutTop, mid,
          tvContent);
    }
    // Reached only through a break, so id is the first view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
