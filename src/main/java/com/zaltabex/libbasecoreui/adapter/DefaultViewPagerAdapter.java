/*
 * Backs a FragmentPagerAdapter with the list as given, so getCount and getItem read it on each
 * call.
 */
package com.zaltabex.libbasecoreui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page each, in list order.
 */
public class DefaultViewPagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    /**
     * behavior goes to FragmentPagerAdapter unchanged and decides how lifecycle states reach pages
     * that are not current.
     */
    public DefaultViewPagerAdapter(@NonNull FragmentManager fm, List<? extends Fragment> fragments, int behavior) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
