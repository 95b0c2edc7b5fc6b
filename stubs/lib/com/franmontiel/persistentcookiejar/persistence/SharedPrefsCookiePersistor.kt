// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar, not served): cookies kept in
// SharedPreferences, each in its Set-Cookie form.
package com.franmontiel.persistentcookiejar.persistence

import android.content.Context
import com.franmontiel.persistentcookiejar.cache.cookieKey
import okhttp3.Cookie
import okhttp3.HttpUrl

class SharedPrefsCookiePersistor(context: Context) {
    private val prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    /**
     * The library stores serialized cookies; this stub keeps Set-Cookie text and re-parses it
     * against an https URL of the domain.
     */
    fun loadAll(): List<Cookie> = prefs.all.values.mapNotNull { value ->
        val host = (value as String).substringBefore("\n")
        Cookie.parse(HttpUrl.Builder().scheme("https").host(host).build(), value.substringAfter("\n"))
    }

    fun saveAll(cookies: Collection<Cookie>) {
        val editor = prefs.edit()
        cookies.forEach { editor.putString(cookieKey(it), it.domain + "\n" + it) }
        editor.apply()
    }

    fun removeAll(cookies: Collection<Cookie>) {
        val editor = prefs.edit()
        cookies.forEach { editor.remove(cookieKey(it)) }
        editor.apply()
    }
}
