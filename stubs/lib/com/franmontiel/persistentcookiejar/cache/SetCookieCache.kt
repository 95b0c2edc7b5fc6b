// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar, not served): the in-memory cookies.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

/**
 * One cookie per name, domain and path; a newer one replaces the older.
 */
class SetCookieCache : Iterable<Cookie> {
    private val cookies = LinkedHashMap<String, Cookie>()

    fun addAll(newCookies: Collection<Cookie>) {
        newCookies.forEach { cookies[cookieKey(it)] = it }
    }

    override fun iterator(): MutableIterator<Cookie> = cookies.values.iterator()
}

/** A cookie's identity: its name, domain and path. */
internal fun cookieKey(cookie: Cookie) = cookie.name + "|" + cookie.domain + "|" + cookie.path
