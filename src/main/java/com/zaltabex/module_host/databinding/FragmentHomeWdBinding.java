/*
 * Turns the fragment_home_wd layout into a view tree and holds typed references to thirteen
 * children: four ImageViews, two RecyclerViews and seven TextViews. inflate builds the tree and
 * hands its root to bind, which resolves each child by id in a fixed order and stores them with
 * the root. Unlike the ConstraintLayout-rooted holders, this one expects a NestedScrollView at the
 * top, and getRoot returns that type. A missing child stops bind with a NullPointerException
 * naming it, so a returned holder has every field set.
 */
package com.zaltabex.module_host.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.module_host.R;

public final class FragmentHomeWdBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the root to NestedScrollView unchecked, so a root of
   * another type fails with a ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final RecyclerView rclMuban;

  @NonNull
  public final RecyclerView rclMyWord;

  @NonNull
  public final TextView tvAllMuban;

  @NonNull
  public final TextView tvAllWord;

  @NonNull
  public final TextView tvEmptyTip;

  @NonNull
  public final TextView tvEmptyTitle;

  @NonNull
  public final TextView tvMyWord;

  @NonNull
  public final TextView tvRemenMuban;

  /**
   * Found under the id tv_zj, whose spelling differs from the field name.
   */
  @NonNull
  public final TextView tvZj;

  private FragmentHomeWdBinding(@NonNull NestedScrollView rootView, @NonNull ImageView btnAdd,
      @NonNull ImageView ivBanner, @NonNull ImageView ivHead, @NonNull ImageView ivSetting,
      @NonNull RecyclerView rclMuban, @NonNull RecyclerView rclMyWord,
      @NonNull TextView tvAllMuban, @NonNull TextView tvAllWord, @NonNull TextView tvEmptyTip,
      @NonNull TextView tvEmptyTitle, @NonNull TextView tvMyWord, @NonNull TextView tvRemenMuban,
      @NonNull TextView tvZj) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.ivBanner = ivBanner;
    this.ivHead = ivHead;
    this.ivSetting = ivSetting;
    this.rclMuban = rclMuban;
    this.rclMyWord = rclMyWord;
    this.tvAllMuban = tvAllMuban;
    this.tvAllWord = tvAllWord;
    this.tvEmptyTip = tvEmptyTip;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvMyWord = tvMyWord;
    this.tvRemenMuban = tvRemenMuban;
    this.tvZj = tvZj;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeWdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeWdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only lends layout params; when attachToParent is
    // true the view is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_wd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeWdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Ids are tried in the order btnAdd, ivBanner, ivHead, ivSetting, rclMuban, rclMyWord,
    // tvAllMuban, tvAllWord, tvEmptyTip, tvEmptyTitle, tvMyWord, tvRemenMuban, tv_zj. For example,
    // if only rclMyWord and tvMyWord are absent, the five lookups before rclMyWord pass, the
    // message names rclMyWord, and the remaining seven are never looked up.
    missingId: {
      id = R.id.btnAdd;
      ImageView btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      ImageView ivBanner = rootView.findViewById(id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.rclMuban;
      RecyclerView rclMuban = rootView.findViewById(id);
      if (rclMuban == null) {
        break missingId;
      }

      id = R.id.rclMyWord;
      RecyclerView rclMyWord = rootView.findViewById(id);
      if (rclMyWord == null) {
        break missingId;
      }

      id = R.id.tvAllMuban;
      TextView tvAllMuban = rootView.findViewById(id);
      if (tvAllMuban == null) {
        break missingId;
      }

      id = R.id.tvAllWord;
      TextView tvAllWord = rootView.findViewById(id);
      if (tvAllWord == null) {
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

      id = R.id.tvMyWord;
      TextView tvMyWord = rootView.findViewById(id);
      if (tvMyWord == null) {
        break missingId;
      }

      id = R.id.tvRemenMuban;
      TextView tvRemenMuban = rootView.findViewById(id);
      if (tvRemenMuban == null) {
        break missingId;
      }

      // Last lookup; once it passes, all thirteen children have been found.
      id = R.id.tv_zj;
      TextView tvZj = rootView.findViewById(id);
      if (tvZj == null) {
        break missingId;
      }

      return new FragmentHomeWdBinding((NestedScrollView) rootView, btnAdd, ivBanner, ivHead,
          ivSetting, rclMuban, rclMyWord, tvAllMuban, tvAllWord, tvEmptyTip, tvEmptyTitle,
          tvMyWord, tvRemenMuban, tvZj);
    }
    // Turns the failing id into its resource name so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
