/*
 * Four page states, Loading, Fail, Empty and NoNet, carrying no data.
 */
package com.xt.clear.topspeed.view.loadpage

enum class LoadPageStatus {
    Loading, Fail, Empty, NoNet
}
