/*
 * Runs image recognition for PictureActivity. getQcrResult creates a fresh OcrClient, shows the
 * wait dialog, compresses the image with Luban and sends the compressed file to the client. The
 * client's callback hides the dialog and then either delivers the joined source and translated
 * text through onQcrSuccess or shows a toast. A compression error hides the dialog and shows the
 * exception message.
 */
package com.pelnotra.scanwu.view.picture

import android.util.Log

import com.baidu.translate.ocr.OcrClient
import com.baidu.translate.ocr.OcrClientFactory
import com.baidu.translate.ocr.entity.OcrContent
import com.caltaren.lib_kt_com.ComInit

import java.io.File

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class PicturePresenter : PictureContract.Presenter() {
    companion object {
        const val BAIDU_APP_ID = "YOUR_BAIDU_APP_ID"
        const val BAIDU_APP_KEY = "YOUR_BAIDU_APP_KEY"
    }

    private val TAG = "PicturePresenter"
    /**
     * Using this before initClient throws, which is why getQcrResult calls initClient first on
     * every request.
     */
    lateinit var qcrClient: OcrClient

    fun initClient() {
        qcrClient = OcrClientFactory.create(ComInit.getContext(), BAIDU_APP_ID, BAIDU_APP_KEY)
    }

    override fun getQcrResult(from: String, to: String, file: File) {
        initClient()
        view?.showWaitDialog()

        Luban.with(ComInit.getContext())
            .load(file)
            .ignoreBy(100)
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                }

                override fun onSuccess(file: File) {
                    qcrClient.getOcrResult(from, to, file) {
                        Log.d(TAG, it.toString())
                        view?.hideWaitDialog()
                        when (it.error) {
                            0 -> {
                                var src = ""
                                var dst = ""
                                // Each block gets a trailing newline, so blocks "ab" and "c"
                                // become "ab\nc\n".
                                for (content in it.contents) {
                                    content as OcrContent
                                    dst += content.dst + "\n"
                                    src += content.src + "\n"
                                }
                                view?.onQcrSuccess(src,dst)
                            }
                            // This error code gets its own message, while every other nonzero code
                            // shows a generic toast and logs errorMsg.
                            69006 -> {
                                view?.showToast("图片像素错误")
                            }
                            else -> {
                                view?.showToast("我什么也没识别到....")
                                Log.d(TAG, it.errorMsg)
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    view?.hideWaitDialog()
                    view?.showToast(e.message)

                }
            }).launch()


    }
}
