/*
 * Base fragment that inflates the layout named by getLayout, then in onViewCreated runs
 * initSubScribe, then initView, and finally builds the loading dialog. It is also a coroutine
 * scope on the IO dispatcher under a supervisor job that onDestroy cancels. Failures are routed to
 * onJobError, which posts a message and loading=false to the fragment's LiveData.
 */
package com.caltaren.lib_kt_com.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.xiasuhuei321.loadingdialog.view.LoadingDialog
import java.net.SocketTimeoutException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

abstract class KtBaseFragment : Fragment(),CoroutineScope{
    //加载等待
    lateinit var ld:LoadingDialog

    /**
     * Cancelled in onDestroy, not onDestroyView, so coroutines here keep running after the view is
     * gone until the fragment itself is destroyed.
     */
    private val job: CompletableJob by lazy { SupervisorJob() }
    val messageLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>()  }
    val loadingLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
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
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(getLayout(),container,false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSubScribe()
        initView()
        // The dialog is built after initView, so ld is not yet initialized while initSubScribe or
        // initView run, and touching it there throws.
        ld = LoadingDialog(activity)
        ld.setLoadingText("加载中")
            .setSuccessText("加载成功")
            .setFailedText("加载失败")
            .setInterceptBack(false)
    }
    abstract fun getLayout():Int
    /**
     * 初始化view
     */
    abstract fun initView()
    /**
     * 订阅页面消息
     */
    abstract fun initSubScribe()
    /**
     * 消息提示
     */
    open fun onJobError(msg: String) {
        // Uses postValue since the handler calls this from IO threads.
        messageLiveData.postValue(msg)
        loadingLiveData.postValue(false)
    }
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job + handler

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }
}
