package com.xt.clear.topspeed.api

const val IS_DEBUG = false

const val debugUrl = "https://app-api.service.example/"

const val newUrl = "https://app-api.service.example/"

const val NEW_URL = 2

/**
 * Only NEW_URL is mapped; any other hostType throws when host is returned.
 */
fun getHost(hostType: Int): String {
    lateinit var host: String
    when (hostType) {
        NEW_URL -> host = newUrl
    }
    return host
}
