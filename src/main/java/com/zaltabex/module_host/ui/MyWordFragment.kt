/*
 * A fragment that inflates ActivityMyWordFragmentBinding over a plain BaseViewModel2; its initView
 * and initData hooks are empty, so it shows only the layout's static content.
 */
package com.zaltabex.module_host.ui

import android.view.View

import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelFragment2
import com.zaltabex.module_host.databinding.ActivityMyWordFragmentBinding

class MyWordFragment : BaseViewModelFragment2<BaseViewModel2, ActivityMyWordFragmentBinding>() {
    override fun createViewModel(): BaseViewModel2 {
        return BaseViewModel2()
    }
    override fun createViewBinding(): ActivityMyWordFragmentBinding {
        return ActivityMyWordFragmentBinding.inflate(layoutInflater)
    }
    override fun initView(containerView: View) {

    }
    override fun initData() {
    }
}
