/*
 * Unwraps server responses: apiData yields data for code 200, otherwise throws ApiJSException.
 */
package com.xt.clear.topspeed.api

/**
 * 服务器响应处理，用于解析服务器响应数据，如果response code != 200 抛出错误。
 */
data class ApiJSResult<T>(
    val code: Int,
    val message: String,
    var data: T
) {
    fun apiData(): T {
        if (code != 200) throw ApiJSException(code, message)
        return data
    }
}
