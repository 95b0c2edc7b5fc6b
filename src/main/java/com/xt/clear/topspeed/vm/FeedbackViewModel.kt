/*
 * Sends a feedback bean through the repository on the IO dispatcher inside a launchUI coroutine,
 * then publishes the string data of a successful result to feedback observers.
 */
package com.xt.clear.topspeed.vm

import androidx.lifecycle.MutableLiveData
import com.xt.clear.topspeed.bean.FeedJSbackBean
import com.xt.clear.topspeed.bean.base.ResultData
import com.xt.clear.topspeed.vm.base.BaseViewModel
import feedback.repository.FeedbackRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackViewModel(private val feedbackRepository: FeedbackRepository) : BaseViewModel() {

    val feedback = MutableLiveData<String>()

    fun getFeedback(bean: FeedJSbackBean) = launchUI {
        // 切换调度器请求数据
        val result = withContext(Dispatchers.IO) { feedbackRepository.feedback(bean) }
        (result as? ResultData.Success)?.let {
            feedback.postValue(it.data)
        }
    }
}
