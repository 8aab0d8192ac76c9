/*
 * Makes each subclass fragment inflate its own layout and wire up its views in one step during
 * onCreateView.
 */
package com.ralvelio.modlue_photo_id.wz.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Inflates the subclass's layout and hands the root to initView.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(getLayout(), container, false);
        // getView() is still null at this point, so initView must work from rootView.
        initView(rootView);
        return rootView;
    }

    protected abstract int getLayout();

    protected abstract void initView(View rootView);
}
