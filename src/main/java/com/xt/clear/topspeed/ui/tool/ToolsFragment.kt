/*
 * Shows battery voltage, temperature and a charging or discharging time estimate, and opens the
 * battery and flashlight screens. Two BatteryViewModel streams feed it. Change events store the
 * latest percent and fill in voltage and temperature. Connect events use that stored percent to
 * write the state label and the estimate. Connect events are ignored until a change event has set
 * percent, and the estimate is rebuilt only when a connect event arrives. getHourTime and
 * getMinutesTime split a fractional hour count into whole hours and remaining minutes.
 */
package com.xt.clear.topspeed.ui.tool

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.util.showGgDialog
import com.xt.clear.topspeed.R
import com.xt.clear.topspeed.ui.base.BaseJSFragment
import com.xt.clear.topspeed.ui.home.BatteryJSOptActivity
import com.xt.clear.topspeed.util.RxUtils
import com.xt.clear.topspeed.util.SizeUtils
import com.xt.clear.topspeed.util.SpanUtils
import com.xt.clear.topspeed.util.StatusBarUtil
import com.xt.clear.topspeed.vm.BatteryViewModel
import org.jetbrains.anko.startActivity

class ToolsFragment : BaseJSFragment() {

    /**
     * -1 means no change event has arrived yet; otherwise this holds the latest percent from
     * changeEvents.
     */
    private var percent: Int = -1

    override fun setLayoutResId(): Int {
        return 2131427408
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.ll_home_top))
        val batteryViewModel = ViewModelProviders.of(this).get(BatteryViewModel::class.java)
        batteryViewModel.connectEvents.observe(this, Observer { connectEvent ->
            if (percent == -1)
                return@Observer
            if (connectEvent.connected) {
                // When connected at 100 percent, both fields show the full label instead of an
                // estimate.
                if (percent == 100) {
                    requireView().findViewById<TextView>(R.id.charge_state).text = "已充满"
                    requireView().findViewById<TextView>(R.id.tv_us_time).text = "已充满"
                } else {
                    requireView().findViewById<TextView>(R.id.charge_state).text = "充电中"
                    // The charging estimate allows ten minutes per missing percent: at 55 percent,
                    // 45 * 10 / 60 = 7.5 hours, shown as 7h30m, with the numbers in the larger
                    // 25dp font.
                    SpanUtils.with(requireView().findViewById<TextView>(R.id.tv_us_time)).append("预计充满需要").setFontSize(SizeUtils.dip2px(requireActivity(), 16f)).append(getHourTime(((100 - percent) * 10 / 60f))).setFontSize(SizeUtils.dip2px(requireActivity(), 25f)).append("h").setFontSize(SizeUtils.dip2px(requireActivity(), 16f)).append(getMinutesTime(((100 - percent) * 10 / 60f))).setFontSize(SizeUtils.dip2px(requireActivity(), 25f)).append("m").setFontSize(SizeUtils.dip2px(requireActivity(), 16f)).create()
                }
            } else {
                requireView().findViewById<TextView>(R.id.charge_state).text = "放电中"
                // The discharge estimate allows ten minutes per remaining percent: at 45 percent,
                // 450 / 60 = 7.5 hours, shown as 7h30m.
                SpanUtils.with(requireView().findViewById<TextView>(R.id.tv_us_time)).append("预估使用时长").setFontSize(SizeUtils.dip2px(requireActivity(), 16f)).append(getHourTime((percent * 10 / 60f))).setFontSize(SizeUtils.dip2px(requireActivity(), 25f)).append("h").setFontSize(SizeUtils.dip2px(requireActivity(), 16f)).append(getMinutesTime((percent * 10 / 60f))).setFontSize(SizeUtils.dip2px(requireActivity(), 25f)).append("m").setFontSize(SizeUtils.dip2px(requireActivity(), 16f)).create()
            }
        })
        // This only stores percent and fills voltage and temperature; the state label and estimate
        // are not redrawn until the next connect event.
        batteryViewModel.changeEvents.observe(this, Observer { changeEvent ->
            percent = changeEvent.percent
            requireView().findViewById<TextView>(R.id.tv_voltage).text = changeEvent.batteryVoltage
            requireView().findViewById<TextView>(R.id.tv_temp).text = changeEvent.batteryTem.toString() + "°C"
        })
        RxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_dcxf), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The target screen is started from the callback passed to showGgDialog, not
                // directly on click.
                showGgDialog(requireActivity()) {
                    requireActivity().startActivity<BatteryJSOptActivity>()
                }
            }

        })
        RxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_sdt), object : RxUtils.OnEvent {
            override fun onEventClick() {
                showGgDialog(requireActivity()) {
                    requireActivity().startActivity<FlashLightActivity>()
                }
            }

        })
    }


    override fun initData() {
    }

    /**
     * This truncates toward zero, so 7.5 gives 7; abs keeps the text unsigned.
     */
    private fun getHourTime(time: Float): String {
        return Math.abs(time.toInt()).toString()
    }

    /**
     * This takes the fractional part of the hour count and converts it to whole minutes, so 7.5
     * gives 0.5 * 60 = 30.
     */
    private fun getMinutesTime(time: Float): String {
        return (Math.abs(((time - time.toInt()) * 60).toInt())).toString()
    }
}
