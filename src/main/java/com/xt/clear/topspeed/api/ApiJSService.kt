/*
 * Declares three Retrofit POST endpoints, each a suspend call returning its payload wrapped in
 * ApiJSResult, so callers unwrap it with apiData. Paths are relative and resolve against the base
 * URL that BaseJSRetrofitClient.getService takes from getHost.
 */
package com.xt.clear.topspeed.api

import retrofit2.http.Body
import retrofit2.http.POST

import com.xt.clear.topspeed.bean.AgreementJSConfig
import com.xt.clear.topspeed.bean.FeedJSbackBean
import com.xt.clear.topspeed.bean.UpdateJSBean
import com.xt.clear.topspeed.bean.UpdateJSRequest

interface ApiJSService {

    /**
     * @method 提交反馈信息
     */
    @POST("ntyyap/agmbrv/feedback/add.json")
    suspend fun getFeedResult(@Body feedBack: FeedJSbackBean): ApiJSResult<String>

    /**
     * @method 更新版本信息
     */
    @POST("ntyyap/agmbrv/configInfo/list.json")
    suspend fun getUpdate(@Body beanRequest: UpdateJSRequest): ApiJSResult<UpdateJSBean>

    /**
     * @method 获取协议内容
     */
    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getAgreementConfig(): ApiJSResult<List<AgreementJSConfig>>

}
