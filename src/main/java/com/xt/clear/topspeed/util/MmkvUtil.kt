/*
 * Key-value access to MMKV's default instance, usable only after MMKV.initialize. A value must be
 * read with the getter matching its stored type: ClearOptActivity's Long time with getLong, its
 * Int score with getInt. getString gives null for a missing key.
 */
package com.xt.clear.topspeed.util

import com.tencent.mmkv.MMKV

object MmkvUtil {

    /**
     * Stores a String, Int, Long or Boolean; null removes the key.
     */
    fun set(key: String, value: Any?) {
        // Looked up on every call rather than kept, so nothing here runs before initialization.
        val kv = MMKV.defaultMMKV()
        when (value) {
            is Int -> kv.encode(key, value)
            is Long -> kv.encode(key, value)
            is Boolean -> kv.encode(key, value)
            else -> kv.encode(key, value as String?)
        }
    }

    fun getString(key: String): String? = MMKV.defaultMMKV().decodeString(key)

    fun getLong(key: String): Long = MMKV.defaultMMKV().decodeLong(key)

    fun getInt(key: String): Int = MMKV.defaultMMKV().decodeInt(key)
}
