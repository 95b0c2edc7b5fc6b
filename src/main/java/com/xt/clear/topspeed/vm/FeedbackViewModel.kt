package com.xt.clear.topspeed.vm

import OooO0Oo.OooOOOo.o00Ooo
import com.xt.clear.topspeed.bean.FeedJSbackBean
import com.xt.clear.topspeed.bean.base.ResulthData
import com.xt.clear.topspeed.vm.base.BaseViewModel
import feedback.repository.FeedbackRepository
import OooO0oo.OooO00o.OooOO0O_2
import OooO0oo.OooO00o.o000O000

/**
 * Only a successful result updates feedback; any other result leaves it unchanged and posts no
 * error.
 */
class FeedbackViewModel(private val feedbackhRepository: FeedbackRepository) : BaseViewModel() {

    val feedback = o00Ooo<String>()

    fun getFeedback(bean: FeedJSbackBean) = launchUI {
        // 切换调度器请求数据
        val result = OooOO0O_2.OooO0OO(o000O000.OooO0O0()) { feedbackhRepository.feedback(bean) }
        (result as? ResulthData.Success)?.let {
            // it.data is posted only after the switched request has returned.
            feedback.OooOO0o(it.data)
        }
    }
}
