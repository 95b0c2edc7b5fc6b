package com.xt.clear.topspeed.util

import com.xt.clear.topspeed.bean.base.ResulthData

/**
 * Runs call; an exception it throws becomes ResulthData.Error.
 */
suspend fun <T> safeApiCall(call: suspend () -> ResulthData<T>): ResulthData<T> {
    return try {
        call()
    } catch (e: Exception) {
        ResulthData.Error(e)
    }
}
