package com.xt.clear.topspeed.util

import com.xt.clear.topspeed.bean.base.ResultData

/**
 * Runs call; an exception it throws becomes ResultData.Error.
 */
suspend fun <T> safeApiCall(call: suspend () -> ResultData<T>): ResultData<T> {
    return try {
        call()
    } catch (e: Exception) {
        ResultData.Error(e)
    }
}
