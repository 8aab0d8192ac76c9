package com.zaltabex.libbasecoreui.viewmodel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.libbasecoreui.mvp.BaseFragment;

/**
 * Base fragment of the view-model screens: its view is the binding's root; once the view exists
 * the model is created, then initView and initData run. Written in Java so that subclasses may
 * declare initView's parameter as View or View?.
 */
public abstract class BaseViewModelFragment2<VM extends BaseViewModel2, VB extends ViewBinding>
        extends BaseFragment {
    protected VB binding;
    protected VM model;

    public abstract VM createViewModel();

    public abstract VB createViewBinding();

    public abstract void initView(View containerView);

    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = createViewBinding();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        model = createViewModel();
        initView(view);
        initData();
    }

    public void showLoadingDialog() {
        showLoadingDialog("加载中...");
    }
}
