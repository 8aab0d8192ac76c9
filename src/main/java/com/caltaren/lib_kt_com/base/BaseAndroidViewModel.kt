/*
 * Acts as a base view model with an Application that is also a coroutine scope. Work launched on
 * it runs on the IO dispatcher under one supervisor job, and uncaught failures become a message
 * plus loading=false on LiveData. Clearing the view model cancels that job and every coroutine
 * under it.
 */
package com.caltaren.lib_kt_com.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.net.SocketTimeoutException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

open class BaseAndroidViewModel(application: Application) : AndroidViewModel(application),CoroutineScope {

    /**
     * Supervisor job, so one failed child does not cancel its siblings.
     */
    private val job: CompletableJob by lazy { SupervisorJob() }
    // 任务异常时将异常信息发送出去
    val handler: CoroutineExceptionHandler = object :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            when (exception) {
                is SocketTimeoutException -> onJobError("网络超时")
                else -> {
                    // A null message turns into the text "null" through toString.
                    onJobError(exception.message.toString())
                }
            }
        }
    }
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job + handler


    //消息
    val messageLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>()  }
    //加载中
    val loadingLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    open fun onJobError(msg:String){
        // Uses postValue because the handler runs on a worker thread.
        messageLiveData.postValue(msg)
        loadingLiveData.postValue(false)
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
