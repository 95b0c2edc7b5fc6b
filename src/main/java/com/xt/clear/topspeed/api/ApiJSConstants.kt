package com.xt.clear.topspeed.api

const val IS_DEBUG = false

const val debugUrl = "https://app-api.service.example/"

const val newUrl = "https://app-api.service.example/"

const val NEW_URL = 2

/**
 * Only NEW_URL is mapped; any other hostType throws when host is returned. The system property
 * api.base.url, when set, replaces the app's own host (the API stand-in of stubs/ uses it).
 */
fun getHost(hostType: Int): String {
    lateinit var host: String
    when (hostType) {
        NEW_URL -> host = System.getProperty("api.base.url") ?: newUrl
    }
    return host
}
