package com.xt.clear.topspeed.ui.home

import android.os.Bundle
import app.settings.ACJS
import com.xt.clear.topspeed.util.MmkvUtil
import kotlin.random.Random

/**
 * Frees 10 to 19 points of memory use and records when, so the home tab waits before the next.
 */
class PhoneJSSpeedActivity : HomeActionActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        val before = ACJS.getInstance().usedPercent
        val after = (before - 10 - Random.nextInt(10)).coerceAtLeast(0)
        ACJS.getInstance().usedPercent = after
        MmkvUtil.set("speed_time", System.currentTimeMillis())
        show("手机加速", "$after%", "内存占用已从$before%降到$after%")
    }
}
