/*
 * Update details read from UpdateJSBean.configValue; any field may be null.
 */
package com.xt.clear.topspeed.bean

class UpdateJSInfoBean {
    var versionId: String? = null
    var versionBody: String? = null
    var downloadUrl: String? = null
    var mustUpdate: Boolean? = null
}
