package com.xt.clear.topspeed.bean

/**
 * configValue holds an UpdateJSInfoBean as JSON.
 */
class UpdateJSBean {
    var status: Int? = null
    var configValue: String = ""
}
