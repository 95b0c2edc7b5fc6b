package com.xt.clear.topspeed.util

import android.app.Activity
import android.view.View

object StatusBarUtil {

    /**
     * Moves the view's content below the status bar: its top padding grows by the bar's height,
     * and so does a fixed height.
     */
    fun setPaddingSmart(activity: Activity, view: View) {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val barHeight = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
        val lp = view.layoutParams
        if (lp != null && lp.height > 0) {
            lp.height += barHeight
        }
        view.setPadding(view.paddingLeft, view.paddingTop + barHeight, view.paddingRight, view.paddingBottom)
    }

    /**
     * Dark status bar icons on a light bar when dark is true, light ones otherwise.
     */
    fun darkMode(activity: Activity, dark: Boolean) {
        val decor = activity.window.decorView
        val flags = decor.systemUiVisibility
        decor.systemUiVisibility = if (dark) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
