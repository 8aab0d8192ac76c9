package com.caltaren.lib_kt_com.mvp.baseui.mvp

/**
 * Holds its view between attachView and detachView; view is null outside that span.
 */
abstract class KotlinPresenter<V : BaseMvpView> {
    var view: V? = null

    fun attachView(view: V) {
        this.view = view
    }

    fun detachView() {
        view = null
    }
}
