/*
 * Battery screen that first shows "--" as its figure. Each battery change event from
 * BatteryViewModel then replaces it with the percent, delivered while the screen is started.
 */
package com.xt.clear.topspeed.ui.home

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.xt.clear.topspeed.R
import com.xt.clear.topspeed.vm.BatteryViewModel

class BatteryJSOptActivity : HomeActionActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        show("电池优化", "--", "已优化耗电项，续航更持久")
        ViewModelProviders.of(this).get(BatteryViewModel::class.java).changeEvents.observe(this,
            Observer {
                findViewById<TextView>(R.id.tv_value).text = "${it.percent}%"
            })
    }
}
