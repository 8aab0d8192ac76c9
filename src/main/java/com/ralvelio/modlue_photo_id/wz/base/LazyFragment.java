/*
 * Reports when a fragment truly becomes visible or hidden to the user, whether the change comes
 * from the lifecycle, from hide/show, or from setUserVisibleHint. Each change goes through
 * onVisibleToUser, which subclasses can override and which ignores repeats of the current state.
 * isLastVisibleToUser survives onPause, so onResume can restore visibility, and each change is
 * pushed to child LazyFragments that were last visible.
 */
package com.ralvelio.modlue_photo_id.wz.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public abstract class LazyFragment extends BaseFragment {
  private boolean isVisibleToUser    = false;//fragment是否对用户可见
  private boolean isLastVisibleToUser = false;//fragment上一次是否对用户可见
  private boolean isFirstCreate       = false;//fragment是否第一次onCreate

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    isLastVisibleToUser = !hidden;
    onVisibleToUser(isLastVisibleToUser);
    setChildVisibleToUser(isLastVisibleToUser);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Marks a fresh view so the first onResume can report visibility from getUserVisibleHint
    // alone.
    isFirstCreate = true;
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
    //首次创建，fragment是否对用户可见
    if ((isFirstCreate && getUserVisibleHint()) || (isLastVisibleToUser && getParentFragmentLastVisibleToUser())) {
      onVisibleToUser(true);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // isLastVisibleToUser stays true here, so the next onResume reports visible again.
    if (isLastVisibleToUser) {
      onVisibleToUser(false);
    }
  }

  /**
   * fragment对用户的可见状态改变时回调该方法.
   */
  public void onVisibleToUser(boolean isVisibleToUser) {
    // Unchanged states return early, so a resume that follows setUserVisibleHint(true) does not
    // report twice.
    if (this.isVisibleToUser == isVisibleToUser) {
      return;
    }
    this.isVisibleToUser = isVisibleToUser;
    isFirstCreate = false;
      // A false report leaves isLastVisibleToUser set, which is what lets pause and resume pair
      // up.
      if (isVisibleToUser){
          isLastVisibleToUser = true;
      }
  }

  /**
   * 设置子fragment是否对用户可见
   */
  private void setChildVisibleToUser(boolean isVisibleToUser) {
    FragmentManager fragmentManager = getChildFragmentManager();
    List<Fragment> fragmentList = fragmentManager.getFragments();
    if (fragmentList == null || fragmentList.isEmpty()) {
      return;
    }
    for (Fragment child : fragmentList) {
      if (!(child instanceof LazyFragment)) {
        continue;
      }
      LazyFragment fragment = (LazyFragment) child;
      // Children that were not last visible keep their own state when the parent changes.
      if (fragment.isLastVisibleToUser) {
        fragment.onVisibleToUser(isVisibleToUser);
      }
    }
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // The hint can arrive before the fragment is attached; then only the super hint is stored, and
    // onResume reads it through getUserVisibleHint.
    if (getActivity() == null) {
      return;
    }
    isLastVisibleToUser = isVisibleToUser;
    onVisibleToUser(isLastVisibleToUser);
    setChildVisibleToUser(isLastVisibleToUser);
  }

  /**
   *  一个fragment在另一个LazyFragment里面时，判断该fragment的父容器所处的fragment是否可见。
   *  如果父容器不可见当然也就意味着，子View不可见。
   */
  private boolean getParentFragmentLastVisibleToUser() {
    Fragment parentFragment = getParentFragment();
    // A missing parent or one that is not a LazyFragment counts as visible.
    return parentFragment == null
        || !(parentFragment instanceof LazyFragment)
        || ((LazyFragment) parentFragment).isLastVisibleToUser;
  }
}
