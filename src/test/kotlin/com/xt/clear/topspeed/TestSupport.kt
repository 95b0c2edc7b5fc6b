package com.xt.clear.topspeed

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import com.xt.clear.topspeed.app.MyJSApplication
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.api.ApiStubServer

val app: MyJSApplication get() = RuntimeEnvironment.getApplication() as MyJSApplication

fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

/** Runs the main looper until done holds (network answers arrive on other threads). */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        idle()
    }
}

fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

fun dialog(): Dialog = ShadowDialog.getLatestDialog()

fun Dialog.tap(id: Int) = findViewById<View>(id).performClick()

fun Activity.tap(id: Int) {
    idle(1) // past the double-tap window of RxUtils
    findViewById<View>(id).performClick()
    idle()
}

/** A fresh T, brought up as the system would start it. */
inline fun <reified T : Activity> launch(): T = Robolectric.buildActivity(T::class.java).setup().get()

/** The activity that from started last, which must be a T, brought up. */
inline fun <reified T : Activity> started(from: Activity): ActivityController<T> {
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(T::class.java.name, intent.component!!.className)
    return Robolectric.buildActivity(T::class.java, intent).setup()
}

/** The API stand-in, running for each test of the class that holds this rule. */
class ApiStub : ExternalResource() {
    val api = ApiStubServer()

    override fun before() {
        api.start()
    }

    override fun after() = api.shutdown()
}
