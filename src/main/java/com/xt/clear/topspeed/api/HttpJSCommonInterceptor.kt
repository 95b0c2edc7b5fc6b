package com.xt.clear.topspeed.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds each entry of headers to every request as a header.
 */
class HttpJSCommonInterceptor(private val headers: Map<String, Any>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        headers.forEach { (name, value) -> builder.addHeader(name, value.toString()) }
        return chain.proceed(builder.build())
    }
}
