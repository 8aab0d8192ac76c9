package com.zaltabex.libbasecoreui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * Base view model: a coroutine scope for background work (cancelled with the model) and the
 * loading state that screens observe (status LOADING while work runs, then DONE).
 */
open class BaseViewModel2 : ViewModel(), CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    val loadingViewData = MutableLiveData<LoadingViewData?>()

    fun showLoading() {
        loadingViewData.postValue(LoadingViewData(LoadingViewData.LOADING))
    }

    fun hideLoading() {
        loadingViewData.postValue(LoadingViewData(LoadingViewData.DONE))
    }

    override fun onCleared() {
        super.onCleared()
        cancel()
    }
}

class LoadingViewData(val status: Int) {
    companion object {
        const val LOADING = 1001
        const val DONE = 1002
    }
}
