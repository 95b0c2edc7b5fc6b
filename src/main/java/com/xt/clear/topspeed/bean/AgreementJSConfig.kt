package com.xt.clear.topspeed.bean

/**
 * protocolType 1 privacy policy, 2 user agreement, 7 SDK list, 8 detailed list.
 */
class AgreementJSConfig {
    var protocolType: Int? = null
    var protocolUrl: String? = null
}
