/*
 * Turns system battery and power broadcasts into observable events. The view model registers one
 * receiver on the Application when it is constructed and unregisters it in onCleared. In between,
 * each battery-changed broadcast refreshes the cached percent and posts a change event followed by
 * a connect event. A power-connected broadcast posts a connect event built from that cached
 * percent, and a disconnect posts a bare connect event; the other handled actions only log.
 */
package com.xt.clear.topspeed.vm

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.util.Log
import app.scope.ObservableData
import app.scope.ScopedViewModel
import com.xt.clear.topspeed.bean.BatteryJSChangeEvent
import com.xt.clear.topspeed.bean.BatteryJSConnectEvent
import java.text.DecimalFormat

/**
 * Registration is against the Application rather than an activity, so broadcasts keep arriving
 * until onCleared runs.
 */
class BatteryViewModel(mApp: Application) : ScopedViewModel(mApp) {
    //电量当前百分比
    private var percent = 0
    /**
     * Kept so onCleared unregisters from the same context the receiver was registered on.
     */
    val app = mApp

    /**
     * Must stay above the init block, because property initializers and init run in source order;
     * moved below it, registerReceiver would be handed a null receiver.
     */
    val batteryReceiver = BatteryBroadcastReceiver()
    /**
     * Receives one full snapshot per ACTION_BATTERY_CHANGED broadcast.
     */
    val changeEvents: ObservableData<BatteryJSChangeEvent> = ObservableData()
    /**
     * Fed by three branches (power connected, power disconnected and battery changed), so
     * observers see events from all of them interleaved.
     */
    val connectEvents: ObservableData<BatteryJSConnectEvent> = ObservableData()
    /**
     * Set only in the power-connected branch.
     */
    val connectedState: ObservableData<Boolean> = ObservableData()

    init {
        registerReceiver(app)
    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering for it delivers the current
     * battery state right away and fills percent soon after construction.
     */
    private fun registerReceiver(application: Application) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW)
        intentFilter.addAction(Intent.ACTION_BATTERY_OKAY)
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED)
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        intentFilter.addAction(Intent.ACTION_POWER_USAGE_SUMMARY)
        application.registerReceiver(batteryReceiver, intentFilter)
    }

    override fun onCleared() {
        super.onCleared()
        // Exceptions are swallowed so that clearing does not crash; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        try {
            app.unregisterReceiver(batteryReceiver)
        } catch (e: Exception) {
        }
    }

    //广播接收器
    inner class BatteryBroadcastReceiver : BroadcastReceiver() {
        /**
         * Runs on the main thread, since the receiver is registered without a Handler. Each branch
         * reads only its own intent's extras, except percent, which carries over from the last
         * battery-changed broadcast.
         */
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ConnectivityManager.CONNECTIVITY_ACTION -> {
                    Log.d("ConnectivityManager", "receiver")
                }
                Intent.ACTION_POWER_CONNECTED -> {
                    Log.d("BatteryState", "ACTION_POWER_CONNECTED")
                    // 充电方式
                    val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 1)
                    // Only logs the charger type. The raw plugged value goes into the event
                    // unchanged and defaults to 1, the value of BATTERY_PLUGGED_AC, when the extra
                    // is absent.
                    when (plugged) {
                        BatteryManager.BATTERY_PLUGGED_AC -> {
                            Log.d("BatteryState", "充电方式=BATTERY_PLUGGED_AC")
                        }
                        BatteryManager.BATTERY_PLUGGED_USB -> {
                            Log.d("BatteryState", "充电方式=BATTERY_PLUGGED_USB")
                        }
                        BatteryManager.BATTERY_PLUGGED_WIRELESS -> { // 4
                            Log.d("BatteryState", "充电方式=BATTERY_PLUGGED_WIRELESS")
                        }
                    }
                    //电池健康状况
                    val health = intent.getIntExtra(
                        BatteryManager.EXTRA_HEALTH,
                        BatteryManager.BATTERY_HEALTH_UNKNOWN
                    )
                    //电池温度
                    var batteryTem =
                        (intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10).toString()

                    // Percent here is the cached value, which is 0 until the first battery-changed
                    // broadcast. Temperature is in tenths of a degree and truncated by integer
                    // division, e.g. 287 becomes "28".
                    val bjsConnectEvent = BatteryJSConnectEvent()
                    bjsConnectEvent.connected = true
                    bjsConnectEvent.conncectType = plugged
                    bjsConnectEvent.percent = percent
                    bjsConnectEvent.batteryHealth = health
                    bjsConnectEvent.batteryTem = batteryTem
                    connectEvents.setValue(bjsConnectEvent)
                    connectedState.setValue(true)

                }
                Intent.ACTION_BATTERY_OKAY -> {
                    Log.d("BatteryState", "ACTION_BATTERY_OKAY")
                }
                Intent.ACTION_BATTERY_LOW -> {
                    Log.d("BatteryState", "ACTION_BATTERY_LOW")
                }
                Intent.ACTION_POWER_DISCONNECTED -> {
                    Log.d("BatteryState", "ACTION_POWER_DISCONNECTED")
                    // Only the constructor argument is supplied; no percent, health or temperature
                    // is attached.
                    val bjsConnectEvent = BatteryJSConnectEvent(false)
                    connectEvents.setValue(bjsConnectEvent)
                }
                Intent.ACTION_BATTERY_CHANGED -> {
                    val bjsChangeEvent = BatteryJSChangeEvent()
                    //电池电压 decimalFormat=#0.0
                    var decimalFormat = DecimalFormat("#0.0")
                    var voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0).toDouble()
                    // EXTRA_VOLTAGE is in millivolts, so 4123 becomes 4.123 and formats as "4.1V";
                    // a missing extra gives "0.0V".
                    bjsChangeEvent.batteryVoltage = decimalFormat.format(voltage / 1000) + "V"
                    // 电池技术
                    val technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)
                    Log.d("BatteryState", "technology=" + technology)

                    // 电池温度
                    val temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
                    Log.d("BatteryState", "temperature=$temperature")
                    // Same tenths-of-a-degree truncation as the connect branch: 315 gives "31",
                    // and negative readings truncate toward zero, so -15 gives "-1".
                    bjsChangeEvent.batteryTem = "" + (temperature / 10).toString()

                    // 电池状态
                    val status =
                        intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                    bjsChangeEvent.status = status
                    Log.d("BatteryState", "status=$status")
                    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                    Log.d("BatteryState", "level=$level")
                    // The percent below divides as floats and then truncates: level 50 of scale
                    // 100 gives 50, and level 1 of scale 3 gives 33. A scale of 0 gives
                    // Int.MAX_VALUE for a positive level and 0 for level 0.
                    val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0)
                    Log.d("BatteryState", "scale=$scale")
                    // 电池百分比
                    val levelPercent: Int = ((level.toFloat() / scale) * 100).toInt()
                    // 全局缓存电量百分比
                    percent = levelPercent
                    Log.d("BatteryState", "levelPercent=$levelPercent%")
                    bjsChangeEvent.percent = levelPercent
                    bjsChangeEvent.batteryPercent = "" + levelPercent + "%"

                    //电池健康状况
                    val health = intent.getIntExtra(
                        BatteryManager.EXTRA_HEALTH,
                        BatteryManager.BATTERY_HEALTH_UNKNOWN
                    )
                    bjsChangeEvent.batteryHealth = health
                    // Health only drives logging here; the raw value is stored above whatever it
                    // is.
                    when (health) {
                        BatteryManager.BATTERY_HEALTH_GOOD -> {
                            Log.d("BatteryState", "BATTERY_HEALTH_GOOD")
                        }
                        BatteryManager.BATTERY_HEALTH_OVERHEAT -> {
                            Log.d("BatteryState", "BATTERY_HEALTH_OVERHEAT")
                        }
                        BatteryManager.BATTERY_HEALTH_DEAD -> {
                            Log.d("BatteryState", "BATTERY_HEALTH_DEAD")
                        }
                        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> { //5
                            Log.d("BatteryState", "BATTERY_HEALTH_OVER_VOLTAGE")
                        }
                        BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> { //6
                            Log.d("BatteryState", "BATTERY_HEALTH_UNSPECIFIED_FAILURE")
                        }
                        BatteryManager.BATTERY_HEALTH_COLD -> { //7
                            Log.d("BatteryState", "BATTERY_HEALTH_COLD")
                        }
                    }

                    // The change event is posted before the connect event, so an observer of both
                    // sees the snapshot first.
                    changeEvents.setValue(bjsChangeEvent)

                    val bjsConnectEvent = BatteryJSConnectEvent()
                    // Connection is inferred from charging status: FULL or CHARGING counts as
                    // connected, and anything else, including unknown, counts as not connected.
                    // The type is fixed at 1 rather than read from EXTRA_PLUGGED.
                    bjsConnectEvent.connected =
                        status == BatteryManager.BATTERY_STATUS_FULL || status == BatteryManager.BATTERY_STATUS_CHARGING
                    bjsConnectEvent.conncectType = 1;
                    bjsConnectEvent.percent = percent
                    bjsConnectEvent.batteryHealth = health
                    // Reuses the string already derived for the change event, so both events
                    // report the same temperature.
                    bjsConnectEvent.batteryTem = bjsChangeEvent.batteryTem
                    connectEvents.setValue(bjsConnectEvent)

                }
                Intent.ACTION_POWER_USAGE_SUMMARY -> {
                    Log.d("BatteryState", "ACTION_POWER_USAGE_SUMMARY")
                }
            }
        }
    }
}
