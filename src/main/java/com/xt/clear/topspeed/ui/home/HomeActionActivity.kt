package com.xt.clear.topspeed.ui.home

import android.view.View
import android.widget.TextView
import com.xt.clear.topspeed.R
import com.xt.clear.topspeed.ui.base.BaseJSActivity

/**
 * A one-step screen of the home tab: a title, a figure and a line under it, and a back control.
 */
abstract class HomeActionActivity : BaseJSActivity() {

    override fun setLayoutId() = R.layout.activity_home_action

    override fun initData() {
    }

    protected fun show(title: String, value: String, desc: String) {
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_value).text = value
        findViewById<TextView>(R.id.tv_desc).text = desc
    }
}
