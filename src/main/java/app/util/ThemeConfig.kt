/*
 * Reads the saved theme and night mode from the default MMKV store on every access, and falls back
 * to fixed defaults when a key is absent.
 */
package app.util

import androidx.appcompat.app.AppCompatDelegate

import com.google.gson.Gson
import com.tencent.mmkv.MMKV

val theme: Int
    get() {
        return MMKV.defaultMMKV().getInt("theme", 2131755017)
    }

val dayNightMode: Int
    get() {
        return MMKV.defaultMMKV().getInt("key_night_mode", AppCompatDelegate.MODE_NIGHT_NO)
    }

private val gson: Gson by lazy { Gson() }
