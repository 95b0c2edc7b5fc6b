/*
 * Robolectric tests of the battery page reached from MainActivity, the flashlight screen and the
 * usage guide screen, driven through the helpers in TestSupport.kt. Each test launches its
 * activity fresh and changes system state through Robolectric shadows: sticky battery broadcasts,
 * a declared flash feature and a registered camera. It then runs the main looper with idle or tap
 * so the app can react, and checks shown text, view state, the latest toast or the next started
 * activity.
 */
package com.xt.clear.topspeed

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.hardware.camera2.CameraManager
import android.os.BatteryManager
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.xt.clear.topspeed.ui.MainActivity
import com.xt.clear.topspeed.ui.home.BatteryJSOptActivity
import com.xt.clear.topspeed.ui.mine.UsageJSDialogActivity
import com.xt.clear.topspeed.ui.tool.FlashLightActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class ToolsTest {

    /**
     * Reads the text as a String so assertEquals can match it against a literal even when the view
     * holds another CharSequence type.
     */
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun batteryStatesAndEntries() {
        val main = launch<MainActivity>()
        // The battery views checked below are reached by clicking ll_three; idle then runs
        // whatever the click queued on the main looper.
        main.findViewById<View>(R.id.ll_three).performClick()
        idle()

        // Sent sticky so a receiver registered later still gets the last state; each broadcast
        // replaces the one before, and idle delivers it.
        app.sendStickyBroadcast(batteryChanged(37, BatteryManager.BATTERY_STATUS_CHARGING))
        idle()
        assertEquals("4.1V", main.text(R.id.tv_voltage))
        assertEquals("31°C", main.text(R.id.tv_temp))
        assertEquals("充电中", main.text(R.id.charge_state))
        assertEquals("预计充满需要10h30m", main.text(R.id.tv_us_time))

        app.sendStickyBroadcast(batteryChanged(100, BatteryManager.BATTERY_STATUS_FULL))
        idle()
        assertEquals("已充满", main.text(R.id.tv_us_time))

        app.sendStickyBroadcast(batteryChanged(50))
        idle()
        assertEquals("放电中", main.text(R.id.charge_state))
        assertEquals("预估使用时长8h19m", main.text(R.id.tv_us_time))

        // tap idles a second first, past the double-tap window, so these two taps in a row are
        // both handled; started checks the class of the next started activity and brings it up.
        main.tap(R.id.tv_sdt)
        started<FlashLightActivity>(main)
        main.tap(R.id.tv_dcxf)
        started<BatteryJSOptActivity>(main)
    }

    @Test
    fun torchTurnsOnAndOffAndOffOnBack() {
        // Declares a flash and registers camera 0 so the torch can be switched; noFlashIsReported
        // sets up neither.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        val camera = app.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        val torch = launch<FlashLightActivity>()
        val switch = torch.findViewById<ImageView>(R.id.iv_flash_switch)

        torch.tap(R.id.iv_flash_switch)
        assertTrue(shadowOf(camera).getTorchMode("0"))
        // Checks which drawable resource the switch image was last set from.
        assertEquals(2131492870, shadowOf(switch.drawable).createdFromResId)
        assertEquals(View.VISIBLE, torch.findViewById<View>(R.id.iv_light).visibility)
        torch.tap(R.id.iv_flash_switch)
        assertFalse(shadowOf(camera).getTorchMode("0"))
        assertEquals(2131492869, shadowOf(switch.drawable).createdFromResId)
        assertEquals(View.GONE, torch.findViewById<View>(R.id.iv_light).visibility)

        // Torch on again, then rl_waste must both turn it off and finish the activity.
        torch.tap(R.id.iv_flash_switch)
        torch.tap(R.id.rl_waste)
        assertFalse(shadowOf(camera).getTorchMode("0"))
        assertTrue(torch.isFinishing)
    }

    @Test
    fun noFlashIsReported() {
        // With no flash feature or camera set up, the tap is expected to give only the toast.
        val torch = launch<FlashLightActivity>()
        torch.tap(R.id.iv_flash_switch)
        assertEquals("该设备不支持手电筒功能", toast())
    }

    @Test
    fun usageGuideSitsAtTheBottomAndAnimates() {
        val guide = launch<UsageJSDialogActivity>()
        // Masks off the horizontal bits so only the vertical gravity is compared.
        assertEquals(Gravity.BOTTOM, guide.window.attributes.gravity and Gravity.VERTICAL_GRAVITY_MASK)
        // setup takes the activity through resume, so the animation must already be running right
        // after launch.
        assertTrue((guide.findViewById<ImageView>(R.id.iv_usage_anim).drawable as AnimationDrawable).isRunning)
    }
}
