/*
 * Converts dp to pixels, adding 0.5 to round; 10dp at density 2.75 gives 28.
 */
package com.xt.clear.topspeed.util

import android.content.Context

object SizeUtils {
    fun dip2px(context: Context, dpValue: Float): Int =
        (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
}
