/*
 * Feedback screen. Submit trims both fields and checks them, then hands a FeedJSbackBean to
 * FeedbackViewModel. Any value the view model's feedback data then emits shows a thank-you toast
 * and closes the screen.
 */
package com.xt.clear.topspeed.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.util.isValidPhone
import com.xt.clear.topspeed.R
import com.xt.clear.topspeed.bean.FeedJSbackBean
import com.xt.clear.topspeed.ui.base.BaseJSActivity
import com.xt.clear.topspeed.util.ToastUtils
import com.xt.clear.topspeed.vm.FeedbackViewModel
import feedback.repository.FeedbackRepository
import feedback.repository.datasource.RemoteDataSource

/**
 * Sends the user's feedback with a phone number; closes once the server has taken it.
 */
class FeedbackJSActivity : BaseJSActivity() {

    /**
     * The factory builds the view model over a repository with a fresh RemoteDataSource.
     * ViewModelProvider keeps the instance in this activity's store, so a recreated screen reuses
     * it rather than calling the factory again.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                FeedbackViewModel(FeedbackRepository(RemoteDataSource())) as T
        }).get(FeedbackViewModel::class.java)
    }

    override fun setLayoutId() = R.layout.activity_feedback

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_submit).setOnClickListener {
            val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
            val phone = findViewById<EditText>(R.id.et_phone).text.toString().trim()
            // Checks run in order and stop at the first failure. Blank content is reported before
            // a bad phone number, and only when both pass is the request sent.
            when {
                content.isEmpty() -> ToastUtils.showShort("请输入反馈内容")
                !isValidPhone(phone) -> ToastUtils.showShort("请输入正确的手机号")
                else -> viewModel.getFeedback(FeedJSbackBean(content, phone))
            }
        }
        // Observed for the activity's lifecycle, so the toast and finish only happen while the
        // screen is started.
        viewModel.feedback.observe(this, Observer {
            ToastUtils.showShort("感谢您的反馈")
            finish()
        })
    }

    override fun initData() {
    }
}
