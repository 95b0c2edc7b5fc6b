/*
 * Builds Retrofit services over an OkHttp client that adds common headers, basic logging and a
 * body-buffering interceptor, with 5-second connect and read timeouts. getService creates a new
 * client and Retrofit instance on every call, with the base URL chosen by getHost. Subclasses hook
 * in through handleBuilder before the client is built and may override getCommonHeadParams, whose
 * map is computed once per client, so reqtime holds the time getClient ran.
 */
package com.xt.clear.topspeed.api

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import android.annotation.SuppressLint

import com.xt.clear.topspeed.util.AppUtils
import com.xt.clear.topspeed.util.DeviceUtils
import com.xt.clear.topspeed.util.MmkvUtil

import okhttp3.logging.HttpLoggingInterceptor

import java.util.concurrent.TimeUnit

abstract class BaseJSRetrofitClient {

    companion object {
        const val TIME_OUT = 5

    }

    /**
     * 读取响应体后重新包装，使响应体可再次读取
     */
    @SuppressLint("BinaryOperationInTimber")
    val mLoggingInterceptor = Interceptor { chain ->
        val response = chain.proceed(chain.request())
        val mediaType = response.body?.contentType()
        // string() consumes the body, so a new body with the same media type is built from the
        // text; when there was no body the response keeps a null one.
        val content = response.body?.string()

        response.newBuilder()
            .body(if (content == null) null else content.toResponseBody(mediaType))
            .build()
    }

    /**
     * 初始化client
     */
    private fun getClient(): OkHttpClient {

        val clientBuilder = OkHttpClient.Builder()
        val logging = HttpLoggingInterceptor()
        // 只记录基本信息如返回200，http协议版本等
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC)
        //添加自定义方式类
        clientBuilder.addInterceptor(HttpJSCommonInterceptor(getCommonHeadParams()))
            .addInterceptor(logging)
            .addInterceptor(mLoggingInterceptor)
            .connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)//超时时间
            .readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)//超时时间
        // Runs after the defaults so a subclass can add or override settings on the same builder.
        handleBuilder(clientBuilder)
        return clientBuilder.build()
    }

    /**
     * 子类额外操作
     */
    abstract fun handleBuilder(builder: OkHttpClient.Builder)

    /**
     * 获取公共请求头参数
     */
    open fun getCommonHeadParams(): Map<String, Any> {
        val headers = HashMap<String, Any>()
        val brand = DeviceUtils.getManufacturer().toLowerCase()
        val timer = System.currentTimeMillis()
        // The version name, with its dots removed, must parse as an integer; any other non-digit
        // character makes toInt throw NumberFormatException.
        val appVersionName = AppUtils.getAppVersionName()
        //2.1.2----212
        val version = (appVersionName.replace(".", "").toInt())
        headers["brand"] = brand
        headers["reqtime"] = timer
        headers["reqAppSource"] = "jszsql"
        headers["appSource"] = "jszsql"
        headers["appver"] = version
        headers["versionname"] = version
        headers["reqimei"] = ""
        // A missing dst_chl value is sent as an empty channel.
        val channel = MmkvUtil.getString("dst_chl")
        headers["channel"] = channel ?: ""
        return headers
    }

    /**
     * 根据传入Service类型获取响应Service接口
     */
    fun <S> getService(serviceClass: Class<S>,hostType: Int): S {
        // A fresh client and Retrofit are built on every call; nothing is cached here.
        val retrofit = Retrofit.Builder()
            .client(getClient())
            //设置以JSON形式解析成对象
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(getHost(hostType))
            .build()
        return retrofit.create(serviceClass)
    }
}
