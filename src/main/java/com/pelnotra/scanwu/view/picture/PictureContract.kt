/*
 * Pairs the picture view, which receives recognized source and translated text, with a presenter
 * that runs recognition on a file between two languages.
 */
package com.pelnotra.scanwu.view.picture

import com.caltaren.lib_kt_com.mvp.baseui.mvp.BaseMvpView
import com.caltaren.lib_kt_com.mvp.baseui.mvp.KotlinPresenter

import java.io.File

interface PictureContract {

    interface View : BaseMvpView {

        fun onQcrSuccess(src : String, dst: String)

    }
    abstract class Presenter : KotlinPresenter<View>() {

        abstract fun getQcrResult(from : String, to : String, file: File)
    }

}
