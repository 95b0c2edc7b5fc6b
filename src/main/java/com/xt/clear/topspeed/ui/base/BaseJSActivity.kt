/*
 * Base screen that adds itself to ActivityUtil on create and removes itself on destroy. Between
 * those it sets the layout from setLayoutId, then calls initView before initData, so views exist
 * in both.
 */
package com.xt.clear.topspeed.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.xt.clear.topspeed.util.ActivityUtil

abstract class BaseJSActivity : AppCompatActivity() {

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtil.getInstance().addActivity(this)
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityUtil.getInstance().removeActivity(this)
    }
}
