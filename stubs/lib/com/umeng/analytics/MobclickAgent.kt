// Stand-in for Umeng analytics (com.umeng.analytics, not served): sends nothing; once started, it
// writes each event to the log.
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {
    private var started = false

    @JvmStatic
    fun init(context: Context) {
        started = true
    }

    @JvmStatic
    fun onEvent(context: Context, eventId: String) {
        if (started) {
            Log.i("MobclickAgent", "event $eventId")
        }
    }
}
