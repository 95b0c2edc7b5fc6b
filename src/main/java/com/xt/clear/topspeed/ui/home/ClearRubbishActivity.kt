/*
 * Shows the rubbish size from ACJS, e.g. 12.5 as "12.5MB", then resets it, so a revisit shows
 * "0.0MB".
 */
package com.xt.clear.topspeed.ui.home

import android.os.Bundle
import app.settings.ACJS

class ClearRubbishActivity : HomeActionActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        val size = ACJS.getInstance().rubbishSize
        ACJS.getInstance().rubbishSize = 0.0
        show("垃圾清理", "${size}MB", "垃圾已清理")
    }
}
