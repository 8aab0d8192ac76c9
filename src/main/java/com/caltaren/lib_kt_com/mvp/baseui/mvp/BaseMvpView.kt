package com.caltaren.lib_kt_com.mvp.baseui.mvp

/**
 * What a presenter may ask of its screen.
 */
interface BaseMvpView {
    fun showWaitDialog()
    fun hideWaitDialog()
    fun showToast(msg: String?)
}
