// Stand-in for MMKV (com.tencent.mmkv): the served library ships only Android native code, which does
// not load on the JVM. Same calls, kept in SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) {

    fun getInt(key: String, defValue: Int) = prefs.getInt(key, defValue)

    fun decodeString(key: String): String? = prefs.getString(key, null)

    fun decodeLong(key: String): Long = prefs.getLong(key, 0L)

    fun decodeInt(key: String): Int = prefs.getInt(key, 0)

    fun encode(key: String, value: String?) = put { if (value == null) it.remove(key) else it.putString(key, value) }

    fun encode(key: String, value: Int) = put { it.putInt(key, value) }

    fun encode(key: String, value: Long) = put { it.putLong(key, value) }

    fun encode(key: String, value: Boolean) = put { it.putBoolean(key, value) }

    private fun put(change: (SharedPreferences.Editor) -> Unit): Boolean {
        val editor = prefs.edit()
        change(editor)
        return editor.commit()
    }

    companion object {
        private var appContext: Context? = null

        /**
         * This stub only keeps the application context and returns the path; the library also
         * loads its native code and sets up that directory.
         */
        @JvmStatic
        fun initialize(context: Context): String {
            appContext = context.applicationContext
            return context.filesDir.path + "/mmkv"
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = MMKV(
            checkNotNull(appContext) { "MMKV.initialize was not called" }
                .getSharedPreferences("mmkv.default", Context.MODE_PRIVATE)
        )
    }
}
