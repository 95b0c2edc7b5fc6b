/*
 * Turns the device torch on and off from one switch image, and turns it off when leaving the
 * screen. initView fetches the camera service and the first camera id. The switch's click handler
 * and onBackPressed both use these values, along with the flash_switch flag, to call setTorchMode,
 * show or hide the light image and swap the switch icon. The handler reads cameraManager only when
 * clicked, so it can be registered before the service is fetched further down.
 */
package com.xt.clear.topspeed.ui.tool

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.xt.clear.topspeed.R
import com.xt.clear.topspeed.ui.base.BaseJSActivity
import com.xt.clear.topspeed.util.RxUtils
import com.xt.clear.topspeed.util.StatusBarUtil
import com.xt.clear.topspeed.util.ToastUtils

class FlashLightActivity : BaseJSActivity() {

    /**
     * Records whether this screen last turned the torch on; it decides which way the next click
     * toggles and changes only after setTorchMode returns without throwing.
     */
    private var flash_switch = false
    private var cameraManager: CameraManager? = null
    private var mCameraId: String? = null

    override fun setLayoutId(): Int {
        return 2131427382
    }

    override fun initView(bundle: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_waste))
        StatusBarUtil.darkMode(this, true)
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_waste), object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }

        })
        RxUtils.doubleClick2(findViewById<ImageView>(R.id.iv_flash_switch), object : RxUtils.OnEvent {
            override fun onEventClick() {
                val cm = cameraManager
                // Both a flash feature and a non-null manager are required; a null or empty camera
                // id below gets the same unsupported-device toast as a missing flash.
                if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) && cm != null) {
                    if (mCameraId == null || mCameraId!!.isEmpty()) {
                        ToastUtils.showShort("该设备不支持手电筒功能")
                        return
                    }
                    try {
                        if (flash_switch) {
                            cm.setTorchMode(mCameraId!!, false)
                            findViewById<ImageView>(R.id.iv_light).visibility = View.GONE
                            findViewById<ImageView>(R.id.iv_flash_switch).setImageResource(2131492869)
                            flash_switch = false
                        } else {
                            cm.setTorchMode(mCameraId!!, true)
                            findViewById<ImageView>(R.id.iv_light).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.iv_flash_switch).setImageResource(2131492870)
                            flash_switch = true
                        }
                    } catch (e: Exception) {
                        // When setTorchMode throws, the flag and views stay as they were, so the
                        // next click tries the same direction again.
                        ToastUtils.showShort("手电筒操作失败，请稍后重试")
                    }

                } else {
                    ToastUtils.showShort("该设备不支持手电筒功能")
                }
            }
        })
        cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager?
        try {
            // Only the first camera id is used; if listing throws or the list is empty, the
            // exception is swallowed, mCameraId stays null and clicks report the device as
            // unsupported.
            mCameraId = cameraManager!!.getCameraIdList()[0]
        } catch (e: Exception) {
        }
        // The views start in the off state, matching the false default of flash_switch.
        findViewById<ImageView>(R.id.iv_light).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_flash_switch).setImageResource(2131492869)
    }


    /**
     * Also reached from the back area's click handler; turns the torch off and resets the switch
     * state, ignoring failures so that super.onBackPressed still runs.
     */
    override fun onBackPressed() {
        val cm = cameraManager
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) && cm != null) {
            if (mCameraId != null && mCameraId!!.isNotEmpty()) {
                try {
                    cm.setTorchMode(mCameraId!!, false)
                    findViewById<ImageView>(R.id.iv_light).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_flash_switch).setImageResource(2131492869)
                    flash_switch = false
                } catch (e: Exception) {
                }
            }
        }
        super.onBackPressed()
    }

    override fun initData() {

    }

}
