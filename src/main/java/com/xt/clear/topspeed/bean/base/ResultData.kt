/*
 * Models the outcome of an operation as a sealed result: a success with optional data, or a
 * failure that carries either an exception or a plain message.
 */
package com.xt.clear.topspeed.bean.base

/**
 * 基础Bean
 */
sealed class ResultData<out T> {
    /**
     * 成功，并提供数据
     */
    data class Success<out T>(val data: T? = null) : ResultData<T>()

    /**
     * 出错，并提供异常
     */
    data class Error(val exception: Exception) : ResultData<Nothing>()

    data class ErrorMessage(val message: String) : ResultData<Nothing>()

    /**
     * ErrorMessage prints its raw message alone, with no type prefix.
     */
    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            is ErrorMessage -> message
        }
    }
}
