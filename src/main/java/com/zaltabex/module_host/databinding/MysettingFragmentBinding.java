/*
 * Binds the mysetting_fragment layout to sixteen typed fields: eight ImageViews, five
 * ConstraintLayout containers, two TextViews and one Layer helper. Both inflate overloads lead to
 * bind. bind looks up each child by ID in a fixed order and builds the instance only when all
 * sixteen are found. Otherwise it throws, naming the first missing ID. Fields are final and set
 * once in the private constructor, so a binding always reflects the view tree it was built from.
 */
package com.zaltabex.module_host.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.module_host.R;

public final class MysettingFragmentBinding implements ViewBinding {
  /**
   * getRoot returns this field. bind casts the passed view to ConstraintLayout, so any other root
   * type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGywm;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivLxkf;

  @NonNull
  public final ImageView ivQlhc;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ImageView ivYjfk;

  @NonNull
  public final ImageView ivYssz;

  /**
   * The five tag fields are typed as ConstraintLayout. The views with these IDs must be that type,
   * or the assignment in bind throws.
   */
  @NonNull
  public final ConstraintLayout tagFive;

  @NonNull
  public final ConstraintLayout tagFour;

  @NonNull
  public final ConstraintLayout tagOne;

  @NonNull
  public final ConstraintLayout tagThree;

  @NonNull
  public final ConstraintLayout tagTwo;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvName;

  /**
   * A Layer is a helper from the ConstraintLayout library, not an ordinary content view. bind
   * still finds it by ID and treats it as required like the others.
   */
  @NonNull
  public final Layer userInfoContainer;

  private MysettingFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGywm,
      @NonNull ImageView ivHead, @NonNull ImageView ivLxkf, @NonNull ImageView ivQlhc,
      @NonNull ImageView ivUser, @NonNull ImageView ivVip, @NonNull ImageView ivYjfk,
      @NonNull ImageView ivYssz, @NonNull ConstraintLayout tagFive,
      @NonNull ConstraintLayout tagFour, @NonNull ConstraintLayout tagOne,
      @NonNull ConstraintLayout tagThree, @NonNull ConstraintLayout tagTwo,
      @NonNull TextView tvCenter, @NonNull TextView tvName, @NonNull Layer userInfoContainer) {
    this.rootView = rootView;
    this.ivGywm = ivGywm;
    this.ivHead = ivHead;
    this.ivLxkf = ivLxkf;
    this.ivQlhc = ivQlhc;
    this.ivUser = ivUser;
    this.ivVip = ivVip;
    this.ivYjfk = ivYjfk;
    this.ivYssz = ivYssz;
    this.tagFive = tagFive;
    this.tagFour = tagFour;
    this.tagOne = tagOne;
    this.tagThree = tagThree;
    this.tagTwo = tagTwo;
    this.tvCenter = tvCenter;
    this.tvName = tvName;
    this.userInfoContainer = userInfoContainer;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MysettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root gets no parent-derived layout params until someone
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MysettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because with attach on it would return the parent
    // instead of the layout root. The parent only supplies layout params, and the add below
    // attaches the root when asked.
    View root = inflater.inflate(R.layout.mysetting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MysettingFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and the first null breaks out with id still set to the
    // failing ID. Field names do not always match the XML IDs: ivGywm comes from iv_gywm, while
    // ivHead comes from ivHead. Renaming an ID in the layout therefore means editing the matching
    // lookup here.
    missingId: {
      id = R.id.iv_gywm;
      ImageView ivGywm = rootView.findViewById(id);
      if (ivGywm == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_lxkf;
      ImageView ivLxkf = rootView.findViewById(id);
      if (ivLxkf == null) {
        break missingId;
      }

      id = R.id.iv_qlhc;
      ImageView ivQlhc = rootView.findViewById(id);
      if (ivQlhc == null) {
        break missingId;
      }

      id = R.id.iv_user;
      ImageView ivUser = rootView.findViewById(id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.iv_yjfk;
      ImageView ivYjfk = rootView.findViewById(id);
      if (ivYjfk == null) {
        break missingId;
      }

      id = R.id.iv_yssz;
      ImageView ivYssz = rootView.findViewById(id);
      if (ivYssz == null) {
        break missingId;
      }

      id = R.id.tag_five;
      ConstraintLayout tagFive = rootView.findViewById(id);
      if (tagFive == null) {
        break missingId;
      }

      id = R.id.tag_four;
      ConstraintLayout tagFour = rootView.findViewById(id);
      if (tagFour == null) {
        break missingId;
      }

      id = R.id.tag_one;
      ConstraintLayout tagOne = rootView.findViewById(id);
      if (tagOne == null) {
        break missingId;
      }

      id = R.id.tag_three;
      ConstraintLayout tagThree = rootView.findViewById(id);
      if (tagThree == null) {
        break missingId;
      }

      id = R.id.tag_two;
      ConstraintLayout tagTwo = rootView.findViewById(id);
      if (tagTwo == null) {
        break missingId;
      }

      id = R.id.tv_center;
      TextView tvCenter = rootView.findViewById(id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.userInfoContainer;
      Layer userInfoContainer = rootView.findViewById(id);
      if (userInfoContainer == null) {
        break missingId;
      }

      return new MysettingFragmentBinding((ConstraintLayout) rootView, ivGywm, ivHead, ivLxkf,
          ivQlhc, ivUser, ivVip, ivYjfk, ivYssz, tagFive, tagFour, tagOne, tagThree, tagTwo,
          tvCenter, tvName, userInfoContainer);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. It
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
