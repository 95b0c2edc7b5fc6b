/*
 * A battery reading: voltage and temperature as text, and status, percent and health.
 */
package com.xt.clear.topspeed.bean

class BatteryJSChangeEvent {
    var batteryVoltage: String = ""
    var batteryTem: String = ""
    var status: Int = 0
    var percent: Int = 0
    var batteryPercent: String = ""
    var batteryHealth: Int = 0
}
