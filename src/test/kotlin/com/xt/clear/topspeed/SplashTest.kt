/*
 * Tests the splash screen's consent dialog, the protocol URLs it fetches and stores, and the
 * permission explanation dialog. The ApiStub rule serves protocol URLs from its protocols list by
 * index, and the splash stores them in MMKV under fixed keys that other screens read. Tests that
 * expect nothing to change sleep and then idle, so that any background request has finished before
 * the stored values are checked.
 */
package com.xt.clear.topspeed

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.settings.AgreementStore
import com.xt.clear.topspeed.ui.MainActivity
import com.xt.clear.topspeed.ui.splash.PermissionDialog
import com.xt.clear.topspeed.ui.splash.SplashActivityZs
import com.xt.clear.topspeed.ui.wb.WebJActivity
import com.xt.clear.topspeed.util.MmkvUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @get:Rule
    val stub = ApiStub()
    private val api get() = stub.api

    @Test
    fun agreeStoresConsentAndShowsAnimationThenNextLaunchSkipsTheDialog() {
        val first = launch<SplashActivityZs>()
        // Agreeing stores consent and shows the splash animation.
        dialog().tap(R.id.tv_agree)
        assertTrue(AgreementStore.isAgreed())
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.ll_splash_ani).visibility)
        // Back is consumed (onKeyDown returns true) and the screen stays open.
        assertTrue(first.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertFalse(first.isFinishing)

        ShadowDialog.reset()
        val later = launch<SplashActivityZs>()
        // With consent already stored, the next launch shows no dialog and opens MainActivity
        // after idle(5).
        assertNull(ShadowDialog.getLatestDialog())
        idle(5)
        started<MainActivity>(later)
    }

    @Test
    fun declineOrBackInTheDialogClosesTheApp() {
        val declined = launch<SplashActivityZs>()
        // Declining, or pressing back inside the dialog, finishes the splash without storing
        // consent.
        dialog().tap(R.id.tv_cancel)
        assertTrue(declined.isFinishing)
        assertFalse(AgreementStore.isAgreed())

        val backed = launch<SplashActivityZs>()
        dialog().onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(backed.isFinishing)
    }

    @Test
    fun policyLinkOpensTheWebScreenOnTheStoredUrl() {
        val activity = launch<SplashActivityZs>()
        // Waits until the fetched privacy URL (protocols index 1) is stored, so the link opens
        // that URL.
        waitFor { MmkvUtil.getString("privacy_agreement") == api.protocols[1] }
        val text = dialog().findViewById<TextView>(R.id.tv_agreement).text as Spanned
        // The first clickable span covers the privacy-policy title. Clicking it opens WebJActivity
        // with the privacy title and the fetched URL.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString())
        links[0].onClick(activity.window.decorView)

        val web = started<WebJActivity>(activity).get()
        assertEquals("隐私协议", web.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(api.protocols[1], shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun serverProtocolsAreStoredUnderTheirKeys() {
        launch<SplashActivityZs>()
        // Waits for the detailed-list key, then reads all four keys. Indexes 1, 2, 7 and 8 map to
        // privacy, user, SDK list and detailed list.
        waitFor { MmkvUtil.getString("detailed_list_agreement") != null }
        assertEquals(api.protocols[1], MmkvUtil.getString("privacy_agreement"))
        assertEquals(api.protocols[2], MmkvUtil.getString("user_agreement"))
        assertEquals(api.protocols[7], MmkvUtil.getString("sdk_list_agreement"))
        assertEquals(api.protocols[8], MmkvUtil.getString("detailed_list_agreement"))
    }

    @Test
    fun serverRefusalOrErrorKeepsTheStoredUrls() {
        MmkvUtil.set("privacy_agreement", "kept")
        api.protocols.clear() // answered 404
        launch<SplashActivityZs>()
        Thread.sleep(1000)
        idle()
        assertEquals("kept", MmkvUtil.getString("privacy_agreement"))

        // The base URL is saved before shutdown and restored afterwards, so the next request goes
        // to a closed server and fails. The stored value must survive that failure.
        val base = System.getProperty("api.base.url")
        api.shutdown()
        System.setProperty("api.base.url", base) // nothing listens there: the call fails
        launch<SplashActivityZs>()
        Thread.sleep(1000)
        idle()
        assertEquals("kept", MmkvUtil.getString("privacy_agreement"))
    }

    @Test
    fun baiduChannelStoresTheFixedUrls() {
        // Setting the channel metadata before launch makes the splash store its fixed URLs in
        // place of the fetched ones.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo.metaData.putString("UMENG_CHANNEL", "baidu")
        launch<SplashActivityZs>()
        assertTrue(MmkvUtil.getString("privacy_agreement")!!.endsWith("62a47387b5d044bfa10deb5131d1a02a.html"))
        assertTrue(MmkvUtil.getString("detailed_list_agreement")!!.startsWith("https://h5.agreements.example/"))
    }

    @Test
    fun permissionDialogShowsEachCodeAtMostOnce() {
        val activity = launch<SplashActivityZs>()
        // Code 0 shows the device permission title. Once that dialog has been dismissed, calling
        // show() on it again displays nothing. Code 1 shows the storage explanation.
        val device = PermissionDialog(activity, "0")
        device.show()
        assertEquals("设备权限", device.findViewById<TextView>(R.id.tv_permission_name).text.toString())
        device.dismiss()
        device.show()
        assertFalse(device.isShowing)

        val storage = PermissionDialog(activity, "1")
        storage.show()
        assertEquals("用于缓存图片，存储相关必要信息", storage.findViewById<TextView>(R.id.tv_permission_content).text.toString())
    }
}
