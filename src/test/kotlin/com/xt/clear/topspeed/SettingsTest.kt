/*
 * Tests the settings screen and the screens it opens: version and consent switch, update checks,
 * policy pages, about, feedback, deregistration and consent revocation. The ApiStub rule answers
 * network calls, and tests steer it by filling its configs map and reading its feedback list.
 * checkUpdate clears earlier toasts and dialogs, launches a fresh screen, taps the update row and
 * waits for either a toast or a dialog, so each check sees only its own outcome. Delayed exits are
 * checked by idling in steps and asserting state between the steps.
 */
package com.xt.clear.topspeed

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import app.settings.AgreementStore
import app.ui.dialog.VersionDialog
import com.xt.clear.topspeed.ui.MainActivity
import com.xt.clear.topspeed.ui.mine.AboutJSUsActivity
import com.xt.clear.topspeed.ui.mine.FeedbackJSActivity
import com.xt.clear.topspeed.ui.mine.ProtectJSActivity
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val stub = ApiStub()
    private val api get() = stub.api

    private fun checkUpdate(): ProtectJSActivity {
        ShadowToast.reset()
        ShadowDialog.reset()
        val screen = launch<ProtectJSActivity>()
        screen.tap(R.id.rl_update1)
        // Waiting for either outcome covers both the update dialog and the "already latest" toast.
        waitFor { toast() != null || ShadowDialog.getLatestDialog() != null }
        return screen
    }

    @Test
    fun screenShowsVersionMirrorsTheSplashConsentAndCloses() {
        // Agreeing on the splash dialog makes this screen's switch show as on. Turning it off here
        // withdraws consent, so the next splash asks again.
        launch<SplashActivityZs>()
        dialog().tap(R.id.tv_agree)
        val screen = launch<ProtectJSActivity>()
        assertEquals("V 1.0.0", screen.findViewById<TextView>(R.id.tv_version).text.toString())
        assertTrue(screen.findViewById<View>(R.id.iv_check).isSelected)
        screen.tap(R.id.iv_check)
        assertFalse(launch<ProtectJSActivity>().findViewById<View>(R.id.iv_check).isSelected)
        ShadowDialog.reset()
        launch<SplashActivityZs>()
        assertTrue(dialog().isShowing)
        screen.tap(R.id.iv_pro_back)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun newerVersionOffersTheUpdate() {
        // Status 1 with 1.2.0, newer than the installed 1.0.0, opens VersionDialog with that
        // version in its title and the notes as its content.
        api.configs["version_message_info"] = api.versionRecord(1, "1.2.0", "修复问题", false)
        val screen = checkUpdate()
        val offer = dialog() as VersionDialog
        assertEquals("发现新版本 V1.2.0", offer.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("修复问题", offer.findViewById<TextView>(R.id.tv_content).text.toString())
        offer.tap(R.id.tv_sure)
        // Confirming starts an ACTION_VIEW for a URL ending in /download/app.apk and dismisses the
        // offer.
        val download = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, download.action)
        assertTrue(download.dataString!!.endsWith("/download/app.apk"))
        assertFalse(offer.isShowing)
    }

    @Test
    fun mustUpdateCannotBeDismissed() {
        // A forced update hides cancel, and the dialog stays open after confirm.
        api.configs["version_message_info"] = api.versionRecord(1, "2.0", "重要更新", true)
        checkUpdate()
        val offer = dialog()
        assertEquals(View.GONE, offer.findViewById<View>(R.id.tv_cancel).visibility)
        offer.tap(R.id.tv_sure)
        assertTrue(offer.isShowing)
    }

    @Test
    fun sameOrOlderVersionOtherStatusOrErrorIsLatest() {
        // Each case ends in the "already latest" toast with no dialog: an equal version, an older
        // one, status 0 with a higher version, and null, which clears configs so the stub has no
        // record.
        for (record in listOf(api.versionRecord(1, "1.0.0", "", false), api.versionRecord(1, "0.9.9", "", false),
            api.versionRecord(0, "9.0.0", "", false), null)) {
            if (record == null) api.configs.clear() else api.configs["version_message_info"] = record
            checkUpdate()
            assertEquals("您已是最新版本", toast())
            assertNull(ShadowDialog.getLatestDialog())
        }
    }

    @Test
    fun policyRowsOpenTheWebScreen() {
        // Each row opens WebJActivity on the URL stored under its MMKV key, with the row's title.
        MmkvUtil.set("user_agreement", "https://pages.example/user.html")
        MmkvUtil.set("privacy_agreement", "https://pages.example/privacy.html")
        val screen = launch<ProtectJSActivity>()
        screen.tap(R.id.rl_invite1)
        val user = started<WebJActivity>(screen).get()
        assertEquals("用户协议", user.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("https://pages.example/user.html", shadowOf(user.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        screen.tap(R.id.rl_ys)
        val privacy = started<WebJActivity>(screen).get()
        assertEquals("https://pages.example/privacy.html", shadowOf(privacy.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun aboutShowsNameAndVersion() {
        val screen = launch<ProtectJSActivity>()
        screen.tap(R.id.rl_gywm)
        val about = started<AboutJSUsActivity>(screen).get()
        // About shows the app_name string and the same version text as the settings screen.
        assertEquals(app.getString(R.string.app_name), about.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("V 1.0.0", about.findViewById<TextView>(R.id.tv_version).text.toString())
    }

    /**
     * Fills both fields, then taps submit. Used by both feedback tests.
     */
    private fun FeedbackJSActivity.submit(content: String, phone: String) {
        findViewById<EditText>(R.id.et_content).setText(content)
        findViewById<EditText>(R.id.et_phone).setText(phone)
        tap(R.id.tv_submit)
    }

    @Test
    fun feedbackIsSentAndStored() {
        val screen = launch<ProtectJSActivity>()
        screen.tap(R.id.rl_yjfk)
        val feedback = started<FeedbackJSActivity>(screen).get()
        // A valid entry closes the screen after the thanks toast. The stub records exactly one
        // body holding the content and phone.
        feedback.submit("清理后仍有残留", "13812345678")
        waitFor { feedback.isFinishing }
        assertEquals("感谢您的反馈", toast())
        assertEquals(mapOf("content" to "清理后仍有残留", "phone" to "13812345678"), api.feedback.single())
    }

    @Test
    fun feedbackRefusalsAndServerErrorKeepTheScreen() {
        val feedback = launch<FeedbackJSActivity>()
        // Blank content and a number starting with 12 are both refused with their own toasts. The
        // sleep and idle leave time for any request to arrive, and the stub still has none.
        feedback.submit("  ", "13812345678")
        assertEquals("请输入反馈内容", toast())
        feedback.submit("卡顿", "12812345678")
        assertEquals("请输入正确的手机号", toast())
        Thread.sleep(300)
        idle()
        assertTrue(api.feedback.isEmpty())

        api.feedback.add(mapOf("content" to "卡顿", "phone" to "13812345678")) // so the server refuses it
        // Toasts are cleared here, so the null check below proves the refused send produced no
        // toast and the screen stayed open.
        ShadowToast.reset()
        feedback.submit("卡顿", "13812345678")
        Thread.sleep(1000)
        idle()
        assertFalse(feedback.isFinishing)
        assertNull(toast())
    }

    @Test
    fun deregistrationTakesTwoConfirmationsThenResetsAndExits() {
        AgreementStore.setAgreed(true)
        val main = launch<MainActivity>()
        val screen = launch<ProtectJSActivity>()
        // Deregistration needs two confirmations, and the second dialog is titled "confirm
        // deregistration".
        screen.tap(R.id.rl_account_unregist)
        dialog().tap(R.id.tv_sure)
        val second = dialog()
        assertEquals("确认注销", second.findViewById<TextView>(R.id.tv_title).text.toString())
        second.tap(R.id.tv_sure)
        assertEquals("已注销，3s后将自动退出应用", toast())
        // Consent is still set after idle(2) and gone after one more step, in line with the 3 s in
        // the toast. Then both the main and the settings screens are finishing.
        idle(2)
        assertTrue(AgreementStore.isAgreed())
        idle(1)
        assertFalse(AgreementStore.isAgreed())
        assertTrue(main.isFinishing && screen.isFinishing)
    }

    @Test
    fun consentRevokeResetsAndExitsAndCancelChangesNothing() {
        AgreementStore.setAgreed(true)
        val screen = launch<ProtectJSActivity>()
        screen.tap(R.id.rl_delete_user)
        val revoke = dialog()
        // The revoke text names the app through app_name.
        assertTrue(revoke.findViewById<TextView>(R.id.tv_content).text.contains("如果您撤回对" + app.getString(R.string.app_name)))
        revoke.tap(R.id.tv_cancel)
        // Cancelling changes nothing, even after idle(4). Confirming below clears consent by
        // idle(3) and closes the screen.
        idle(4)
        assertTrue(AgreementStore.isAgreed())

        screen.tap(R.id.rl_delete_user)
        dialog().tap(R.id.tv_sure)
        idle(3)
        assertFalse(AgreementStore.isAgreed())
        assertTrue(screen.isFinishing)
    }
}
