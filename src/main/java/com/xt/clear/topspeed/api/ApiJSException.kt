package com.xt.clear.topspeed.api

/**
 * 接口返回错误码时抛出的异常
 */
class ApiJSException(var code: Int, override var message: String) : RuntimeException()
