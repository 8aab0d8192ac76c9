/*
 * Turns the activity_my_home layout into a view tree and holds typed references to its JPTabBar
 * and ViewPager. inflate builds the tree and hands its root to bind, which resolves both children
 * by id and keeps them with the root. Callers read the public fields and show getRoot.
 */
package com.zaltabex.module_host.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zaltabex.module_host.R;
import com.jpeng.jptabbar.JPTabBar;

public final class ActivityMyHomeBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the root to ConstraintLayout, so any other root type fails
   * with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final JPTabBar tabbar;

  @NonNull
  public final ViewPager viewPager;

  private ActivityMyHomeBinding(@NonNull ConstraintLayout rootView, @NonNull JPTabBar tabbar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabbar = tabbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used here only for layout params; attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // tabbar is checked before viewPager, so a tree lacking both reports tabbar.
    missingId: {
      id = R.id.tabbar;
      JPTabBar tabbar = rootView.findViewById(id);
      if (tabbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMyHomeBinding((ConstraintLayout) rootView, tabbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
