/*
 * Shows short or long toasts on the application context, so they outlive the calling screen. It
 * needs MyJSApplication.CONTEXT set first.
 */
package com.xt.clear.topspeed.util

import android.widget.Toast
import com.xt.clear.topspeed.app.MyJSApplication

object ToastUtils {
    fun showShort(text: CharSequence) {
        Toast.makeText(MyJSApplication.CONTEXT, text, Toast.LENGTH_SHORT).show()
    }

    fun showLong(text: CharSequence) {
        Toast.makeText(MyJSApplication.CONTEXT, text, Toast.LENGTH_LONG).show()
    }
}
