/*
 * Starts the splash from the package's launch intent, as the launcher would, then expects the
 * consent dialog titled with the app name. Agreeing must lead to MainActivity with the home tab
 * selected and visible.
 */
package com.xt.clear.topspeed

import android.content.Intent
import android.widget.TextView
import com.xt.clear.topspeed.ui.MainActivity
import com.xt.clear.topspeed.ui.home.HomeFragment
import com.xt.clear.topspeed.ui.splash.SplashActivityZs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The start command of the README: the app as the launcher starts it, with the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * A JUnit rule, so it wraps each test in this class.
     */
    @get:Rule
    val stub = ApiStub()

    @Test
    fun launcherStartsSplashThenConsentThenHome() {
        // Resolving the launch intent means the splash must be the launcher entry, or the cast of
        // the built activity fails.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java, launch).setup().get()
        println("started ${splash.javaClass.simpleName} in ${app.javaClass.simpleName}")

        val consent = dialog()
        assertTrue(consent.isShowing)
        // The title must be "欢迎使用" immediately followed by the app name.
        assertEquals("欢迎使用" + app.getString(R.string.app_name), consent.findViewById<TextView>(R.id.tv_title).text.toString())
        consent.tap(R.id.tv_agree)
        idle(5)

        // The splash must have started MainActivity and be finishing, and it must have passed the
        // extra tag "splash".
        val main = started<MainActivity>(splash).get()
        assertTrue(splash.isFinishing)
        assertEquals("splash", main.intent.getStringExtra("tag"))
        // The first tab's control must be selected and exactly one HomeFragment visible.
        assertTrue(main.findViewById<android.view.View>(R.id.ll_one).isSelected)
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        assertTrue(home.isVisible)
        println("on screen: ${main.javaClass.simpleName} with ${home.javaClass.simpleName}")
    }
}
