/*
 * Reads the installed version name through the application context, which must already be set.
 */
package com.xt.clear.topspeed.util

import com.xt.clear.topspeed.app.MyJSApplication

object AppUtils {
    fun getAppVersionName(): String {
        val context = MyJSApplication.CONTEXT
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }
}
