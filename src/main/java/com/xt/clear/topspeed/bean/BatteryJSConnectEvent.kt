/*
 * Charger connection and its type, plus battery percent, health and temperature.
 */
package com.xt.clear.topspeed.bean

class BatteryJSConnectEvent(var connected: Boolean = false) {
    var conncectType: Int = 0
    var percent: Int = 0
    var batteryHealth: Int = 0
    var batteryTem: String = ""
}
