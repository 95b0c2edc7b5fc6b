package com.xt.clear.topspeed.ui.wb

import android.content.Context
import android.content.Intent
import com.xt.clear.topspeed.util.MmkvUtil

object WebJHelper {

    /**
     * Opens WebJActivity on the URL stored in MMKV under key, with title on top. type (1 from
     * the consent dialog) changes nothing in the page.
     */
    fun showWeb1(context: Context, key: String, title: String, type: Int = 0) {
        context.startActivity(
            Intent(context, WebJActivity::class.java)
                .putExtra("url", MmkvUtil.getString(key))
                .putExtra("title", title)
        )
    }
}
