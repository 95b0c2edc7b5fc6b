package com.xt.clear.topspeed.vm

import androidx.lifecycle.MutableLiveData
import com.xt.clear.topspeed.bean.FeedJSbackBean
import com.xt.clear.topspeed.bean.base.ResulthData
import com.xt.clear.topspeed.vm.base.BaseViewModel
import feedback.repository.FeedbackhRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Only a successful result updates feedback; any other result leaves it unchanged and posts no
 * error.
 */
class FeedbackViewModel(private val feedbackhRepository: FeedbackhRepository) : BaseViewModel() {

    val feedback = MutableLiveData<String>()

    fun getFeedback(bean: FeedJSbackBean) = launchUI {
        // 切换调度器请求数据
        val result = withContext(Dispatchers.IO) { feedbackhRepository.feedback(bean) }
        (result as? ResulthData.Success)?.let {
            // it.data is posted only after the switched request has returned.
            feedback.postValue(it.data)
        }
    }
}
