/*
 * Tests the main screen: tab switching, the back-twice exit, tabs after recreation, and the home
 * cards for battery, safety score, rubbish and memory. Battery state reaches the screen through a
 * sticky broadcast from batteryChanged, sent before MainActivity launches. Each card is tested
 * through openAndReturn, which taps the card, captures the screen it starts, hands back a
 * cancelled result and idles, so the home tab has refreshed from ACJS and MmkvUtil state. The
 * score, rubbish size and memory drop are checked against ranges, because the tests allow some
 * spread in those values.
 */
package com.xt.clear.topspeed

import android.app.Activity
import android.content.Intent
import android.os.BatteryManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.settings.ACJS
import com.xt.clear.topspeed.ui.MainActivity
import com.xt.clear.topspeed.ui.home.BatteryJSOptActivity
import com.xt.clear.topspeed.ui.home.ClearOptActivity
import com.xt.clear.topspeed.ui.home.ClearRubbishActivity
import com.xt.clear.topspeed.ui.home.HomeFragment
import com.xt.clear.topspeed.ui.home.PhoneJSSpeedActivity
import com.xt.clear.topspeed.ui.mine.ProtectJSActivity
import com.xt.clear.topspeed.ui.slim.SlimFragment
import com.xt.clear.topspeed.ui.tool.ToolsFragment
import com.xt.clear.topspeed.util.MmkvUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Builds a battery-changed intent with the scale fixed at 100, so the level is already a
 * percentage: level 80 shows as "80%". Status defaults to discharging, and voltage and temperature
 * are filled so those extras are never missing.
 */
fun batteryChanged(level: Int, status: Int = BatteryManager.BATTERY_STATUS_DISCHARGING) =
    Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
        .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status)
        .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    // Throws if the id is not a TextView in the current layout, because findViewById then returns
    // null and .text is read from it.
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Opens T from the home tab's control id, then comes back to the home tab. */
    private inline fun <reified T : Activity> MainActivity.openAndReturn(id: Int): T {
        tap(id)
        // The started screen is captured before the result is sent, so its intent can be passed to
        // receiveResult.
        val screen = started<T>(this)
        // Delivers RESULT_CANCELED to MainActivity's result handling, as when the user backs out
        // of the screen. The idle that follows runs the posted UI updates before any assertion.
        shadowOf(this).receiveResult(screen.intent, Activity.RESULT_CANCELED, null)
        idle()
        return screen.get()
    }

    @Test
    fun tabsSwitchFragmentsAndBackTwiceCloses() {
        val main = launch<MainActivity>()
        // Tab two shows SlimFragment and hides HomeFragment, and single() checks that neither
        // fragment was added twice. The selected label turns public_your_grey and the others turn
        // black.
        main.findViewById<android.view.View>(R.id.ll_two).performClick()
        idle()
        val fragments = main.supportFragmentManager.fragments
        assertTrue(fragments.filterIsInstance<SlimFragment>().single().isVisible)
        assertTrue(fragments.filterIsInstance<HomeFragment>().single().isHidden)
        assertEquals(ContextCompat.getColor(main, R.color.public_your_grey), main.findViewById<TextView>(R.id.tv_two).currentTextColor)
        assertEquals(ContextCompat.getColor(main, R.color.black), main.findViewById<TextView>(R.id.tv_one).currentTextColor)

        main.findViewById<android.view.View>(R.id.ll_two).performClick() // selected already: nothing
        main.findViewById<android.view.View>(R.id.ll_three).performClick()
        idle()
        assertTrue(main.supportFragmentManager.fragments.filterIsInstance<ToolsFragment>().single().isVisible)
        assertTrue(main.findViewById<android.view.View>(R.id.ll_three).isSelected)
        assertFalse(main.findViewById<android.view.View>(R.id.ll_two).isSelected)

        // The first back press only shows the "press again to exit" toast and keeps the activity.
        // No clock moves between the presses, so the second press falls inside the window and
        // finishes the activity.
        main.onBackPressed()
        assertEquals("再按一次退出程序", toast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun recreatedMainTakesBackItsTabsAndShowsHomeAlone() {
        // setup runs the activity through resume, so recreate below goes through a full
        // save-and-restore cycle.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().tap(R.id.ll_two)
        // Tab two was chosen before recreation, yet the restored activity shows home with the slim
        // fragment hidden and tab one selected. It reuses the restored fragments and adds no
        // duplicates.
        val main = controller.recreate().get()
        idle()
        val fragments = main.supportFragmentManager.fragments
        assertTrue(fragments.filterIsInstance<HomeFragment>().single().isVisible)
        assertTrue(fragments.filterIsInstance<SlimFragment>().single().isHidden)
        assertTrue(main.findViewById<android.view.View>(R.id.ll_one).isSelected)
        // The restored fragments must still respond to the tabs.
        main.tap(R.id.ll_two)
        assertTrue(main.supportFragmentManager.fragments.filterIsInstance<SlimFragment>().single().isVisible)
    }

    @Test
    fun dashboardShowsBatteryScoreRubbishAndMemory() {
        // Sent before launch, so the battery state is already there when the screen starts.
        app.sendStickyBroadcast(batteryChanged(80))
        val main = launch<MainActivity>()
        idle()
        assertEquals("80%", main.text(R.id.tv_percent))
        // The new score falls in 65..79 and is saved under clear_opt_score.
        val score = main.text(R.id.tv_safe_score).toInt()
        assertTrue(score in 65..79)
        assertEquals(score, MmkvUtil.getInt("clear_opt_score"))
        // Rubbish size and memory use come from the shared ACJS instance. The test takes them from
        // there and bounds only the rubbish size, to 270..430 MB.
        assertEquals("${ACJS.getInstance().rubbishSize}MB", main.text(R.id.tv_rubbish_size))
        assertTrue(ACJS.getInstance().rubbishSize in 270.0..430.0)
        assertEquals("${ACJS.getInstance().usedPercent}%已占用", main.text(R.id.tv_speedup))

        main.tap(R.id.iv_main_warn)
        started<ProtectJSActivity>(main)
    }

    @Test
    fun storedScoreShowsOnlyWithinTenMinutes() {
        // A score stored 9 minutes ago is shown as stored. One stored 11 minutes ago is ignored
        // and a new score in 65..79 appears, so the cut-off lies between those two ages.
        MmkvUtil.set("clear_opt_score", 93)
        MmkvUtil.set("clear_opt_time", System.currentTimeMillis() - 9 * 60 * 1000)
        assertEquals("93", launch<MainActivity>().text(R.id.tv_safe_score))
        MmkvUtil.set("clear_opt_time", System.currentTimeMillis() - 11 * 60 * 1000)
        assertTrue(launch<MainActivity>().text(R.id.tv_safe_score).toInt() in 65..79)
    }

    @Test
    fun cleanNowRaisesTheScore() {
        val main = launch<MainActivity>()
        // Visiting the clean screen sets the score to 100 there and on home.
        val screen = main.openAndReturn<ClearOptActivity>(R.id.iv_lijql)
        assertEquals("100", screen.findViewById<TextView>(R.id.tv_value).text.toString())
        assertEquals("100", main.text(R.id.tv_safe_score))
    }

    @Test
    fun rubbishIsCleanedOnce() {
        val main = launch<MainActivity>()
        // The size is read before the visit because the clean empties it: the clean screen shows
        // the old size, and home then shows 0.0MB.
        val size = ACJS.getInstance().rubbishSize
        val screen = main.openAndReturn<ClearRubbishActivity>(R.id.rl_rubbish)
        assertEquals("${size}MB", screen.findViewById<TextView>(R.id.tv_value).text.toString())
        assertEquals("0.0MB", main.text(R.id.tv_rubbish_size))

        // With nothing left, a second tap shows the "no rubbish to clean" toast and starts no
        // activity.
        main.tap(R.id.rl_rubbish)
        assertEquals("暂无垃圾可清理", toast())
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun speedUpLowersMemoryUseAndWaitsTenMinutes() {
        val main = launch<MainActivity>()
        // Memory use must drop by 10 to 19 points: with before = 60, after lies in 41..50.
        // speed_time is set to the current time, so the check below allows one minute.
        val before = ACJS.getInstance().usedPercent
        main.openAndReturn<PhoneJSSpeedActivity>(R.id.rl_speedup)
        val after = ACJS.getInstance().usedPercent
        assertTrue(after in before - 19..before - 10)
        assertEquals("$after%已占用", main.text(R.id.tv_speedup))
        assertTrue(System.currentTimeMillis() - MmkvUtil.getLong("speed_time") < 60_000)

        // An immediate second tap is refused with a toast because speed_time is recent, and no
        // activity starts.
        main.tap(R.id.rl_speedup)
        assertEquals("您的手机状态已经很好了待会再来加速吧", toast())
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun batterySavingShowsTheLevel() {
        // Level 57 of scale 100 reaches the battery screen as "57%".
        app.sendStickyBroadcast(batteryChanged(57))
        val main = launch<MainActivity>()
        val screen = main.openAndReturn<BatteryJSOptActivity>(R.id.rl_dcxf)
        assertEquals("57%", screen.findViewById<TextView>(R.id.tv_value).text.toString())
    }
}
