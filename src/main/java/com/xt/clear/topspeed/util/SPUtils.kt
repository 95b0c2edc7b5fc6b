/*
 * Boolean-only wrapper over a named private SharedPreferences file. Each getInstance call makes a
 * new wrapper, but Android hands back the same preferences for the same name. put saves with
 * apply, which writes to disk in the background.
 */
package com.xt.clear.topspeed.util

import android.content.Context
import android.content.SharedPreferences
import com.xt.clear.topspeed.app.MyJSApplication

class SPUtils private constructor(private val sp: SharedPreferences) {

    fun getBoolean(key: String, defValue: Boolean) = sp.getBoolean(key, defValue)

    fun put(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    companion object {
        fun getInstance(name: String) =
            SPUtils(MyJSApplication.CONTEXT.getSharedPreferences(name, Context.MODE_PRIVATE))
    }
}
