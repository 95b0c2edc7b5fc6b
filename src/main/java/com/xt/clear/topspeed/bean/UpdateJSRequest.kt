/*
 * Update-check request of app source, channel and config key, all null until set.
 */
package com.xt.clear.topspeed.bean

class UpdateJSRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
