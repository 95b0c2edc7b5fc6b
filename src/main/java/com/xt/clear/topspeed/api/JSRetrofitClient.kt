/*
 * Concrete client whose service is created once, on first access, and whose requests use
 * CookieHelper's cookie jar.
 */
package com.xt.clear.topspeed.api

import okhttp3.OkHttpClient

import app.util.CookieHelper

class JSRetrofitClient(hostType: Int) : BaseJSRetrofitClient(){
    val service: ApiJSService by lazy { getService(ApiJSService::class.java, hostType) }
    override fun handleBuilder(builder: OkHttpClient.Builder) {
        builder.cookieJar(CookieHelper.cookieJar)
    }


}
