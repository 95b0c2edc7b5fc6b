/*
 * About screen showing the app's name and its installed version name after "V ", e.g. "V 1.0.2".
 * Back finishes it, and initData has nothing to load.
 */
package com.xt.clear.topspeed.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.xt.clear.topspeed.R
import com.xt.clear.topspeed.ui.base.BaseJSActivity
import com.xt.clear.topspeed.util.AppUtils

class AboutJSUsActivity : BaseJSActivity() {

    override fun setLayoutId() = R.layout.activity_about

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_name).text = getString(R.string.app_name)
        findViewById<TextView>(R.id.tv_version).text = "V " + AppUtils.getAppVersionName()
    }

    override fun initData() {
    }
}
