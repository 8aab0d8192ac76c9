/*
 * Gives each page one creation path. onCreateView inflates the subclass layout without attaching
 * it, binds the ButterKnife fields to that root, and only then calls initView, so the bound views
 * are ready there. startActivity(Class) opens a screen from the page's own context.
 */
package com.branorix.spfscan.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the scanner's pages: inflates the layout, binds the ButterKnife views, then calls
 * initView with the root view.
 */
public abstract class SpfBaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void initView(View root);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, root);
        initView(root);
        return root;
    }

    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(getContext(), cls));
    }
}
