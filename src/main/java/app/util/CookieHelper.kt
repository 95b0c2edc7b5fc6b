/*
 * Keeps one process-wide PersistentCookieJar, which caches cookies in memory and stores them in
 * SharedPreferences through the application context. It is created on first access.
 */
package app.util

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.xt.clear.topspeed.app.MyJSApplication

object CookieHelper {

    private val persistor = SharedPrefsCookiePersistor(MyJSApplication.CONTEXT)

    val cookieJar = PersistentCookieJar(
        SetCookieCache(),
        persistor
    )
}
