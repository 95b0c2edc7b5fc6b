/*
 * Feedback text and contact phone, which RemoteDataSource sends together.
 */
package com.xt.clear.topspeed.bean

data class FeedJSbackBean(val content: String, val phone: String)
