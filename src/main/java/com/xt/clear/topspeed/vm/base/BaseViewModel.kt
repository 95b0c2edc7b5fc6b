package com.xt.clear.topspeed.vm.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * ViewModel基类
 */
open class BaseViewModel : ViewModel() , LifecycleObserver {
    // 在 ViewModel 作用域内启动协程执行 block
    fun launchUI(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch {
            // block runs with the launcher's CoroutineScope as receiver, so it can call suspend
            // functions directly.
            block()
        }
    }
}
