/*
 * Provides the same coroutine-scope view model as the Application-based base, but on a plain
 * ViewModel. Launches default to the IO dispatcher under a shared supervisor job, failures are
 * reported through messageLiveData and loadingLiveData, and onCleared cancels the job.
 */
package com.caltaren.lib_kt_com.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.net.SocketTimeoutException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

open class BaseViewModel : ViewModel(),CoroutineScope {
    private val job: CompletableJob by lazy { SupervisorJob() }
    // 任务异常时将异常信息发送出去
    val handler: CoroutineExceptionHandler = object :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            when (exception) {
                is SocketTimeoutException -> onJobError("网络超时")
                else -> {
                    onJobError(exception.message.toString())
                }
            }
        }
    }
    /**
     * Built fresh on each read, yet always with the one lazily created job and the same handler.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job + handler

    val messageLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>()  }
    val loadingLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    open fun onJobError(msg:String){
        messageLiveData.postValue(msg)
        loadingLiveData.postValue(false)
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
