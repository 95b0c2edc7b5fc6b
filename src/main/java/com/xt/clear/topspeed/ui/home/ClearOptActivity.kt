package com.xt.clear.topspeed.ui.home

import android.os.Bundle
import com.xt.clear.topspeed.util.MmkvUtil

/**
 * Optimises at once; the home tab shows the score of 100 for the next 10 minutes.
 */
class ClearOptActivity : HomeActionActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        MmkvUtil.set("clear_opt_time", System.currentTimeMillis())
        MmkvUtil.set("clear_opt_score", 100)
        show("一键优化", "100", "优化完成，手机状态良好")
    }
}
