/*
 * Home tab fragment: it inflates ActivityShouyeBinding with a plain BaseViewModel2, and its
 * initView and initData hooks are empty, so the screen only shows its static layout.
 */
package com.zaltabex.module_host.ui

import android.view.View

import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelFragment2
import com.zaltabex.module_host.databinding.ActivityShouyeBinding

class MyShouyeFragment : BaseViewModelFragment2<BaseViewModel2, ActivityShouyeBinding>() {
    override fun createViewModel(): BaseViewModel2 {
        return BaseViewModel2()
    }

    override fun createViewBinding(): ActivityShouyeBinding {
        return ActivityShouyeBinding.inflate(layoutInflater)
    }
    override fun initView(containerView: View) {


    }

    override fun initData() {
    }

}
