package com.xt.clear.topspeed.util

import android.os.SystemClock
import android.view.View

/**
 * Click listeners that drop repeated taps: a tap within the window after the last one taken is
 * ignored.
 */
object RxUtils {

    interface OnEvent {
        fun onEventClick()
    }

    fun doubleClick(view: View, onEvent: OnEvent) = throttleClick(view, 1000L, onEvent)

    fun doubleClick2(view: View, onEvent: OnEvent) = throttleClick(view, 500L, onEvent)

    private fun throttleClick(view: View, windowMillis: Long, onEvent: OnEvent) {
        var last = -windowMillis
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= windowMillis) {
                last = now
                onEvent.onEventClick()
            }
        }
    }
}
