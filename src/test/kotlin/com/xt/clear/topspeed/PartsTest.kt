/*
 * Tests small building blocks on their own rather than through full screens: list footers, result
 * unwrapping, a confirm dialog, a text probe, a rounded layout and the HTTP client. Only the
 * dialog needs an activity, for its window. The network test points the client at a MockWebServer
 * through the api.base.url system property and clears the property in finally, so later tests keep
 * their normal base URL.
 */
package com.xt.clear.topspeed

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.text.isProbablyUtf8
import app.ui.dialog.ConfirmOnlyDialog
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.xt.clear.topspeed.api.ApiJSException
import com.xt.clear.topspeed.api.ApiJSResult
import com.xt.clear.topspeed.api.JSRetrofitClient
import com.xt.clear.topspeed.api.NEW_URL
import com.xt.clear.topspeed.view.roundview.RoundConstraintLayout
import android.graphics.drawable.GradientDrawable
import feedback.view.CustomLoadMoreView
import kotlinx.coroutines.runBlocking
import loadmore.view.DefaultLoadMoreView
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PartsTest {

    @Test
    fun loadMoreViewsShowExactlyOneStatePerStatus() {
        val parent = FrameLayout(app)
        // Both footer implementations must pass the same check.
        for (loadMore in listOf(CustomLoadMoreView(), DefaultLoadMoreView())) {
            val holder = BaseViewHolder(loadMore.getItemView(parent))
            // Pairs each status with the view expected for it, so the keys of the visible views
            // can be compared with the status directly.
            val views = mapOf(LoadMoreStatus.Loading to loadMore.getLoadingView(holder),
                LoadMoreStatus.Complete to loadMore.getCompleteView(holder),
                LoadMoreStatus.Fail to loadMore.getFailView(holder), LoadMoreStatus.End to loadMore.getEndView(holder))
            for (status in LoadMoreStatus.values()) {
                loadMore.convert(holder, 0, status)
                // filterValues keeps only the visible views. For Fail the result must be exactly
                // [Fail], so a Loading view left visible from the previous status fails the check.
                assertEquals(listOf(status), views.filterValues { it.visibility == View.VISIBLE }.keys.toList())
            }
        }
    }

    @Test
    fun apiDataThrowsTheServersCodeAndMessage() {
        // Code 200 returns the data field. A 500 throws ApiJSException that carries the code and
        // the message field.
        assertEquals("ok", ApiJSResult(200, "", "ok").apiData())
        try {
            ApiJSResult(500, "busy", "x").apiData()
            // Reached only if apiData returns instead of throwing.
            fail()
        } catch (e: ApiJSException) {
            assertEquals(500 to "busy", e.code to e.message)
        }
    }

    @Test
    fun confirmOnlyDialogRunsTheGivenCallbackThenCloses() {
        val confirm = ConfirmOnlyDialog(launch<Activity>())
        // Counts callback runs, so a double call would show up as 2.
        var agreed = 0
        confirm.setOnClickListen(object : ConfirmOnlyDialog.OnClickAgreeListener {
            override fun onClickAgree() { agreed++ }
        })
        confirm.show()
        // A single tap on the sure button must run the callback once and also dismiss the dialog.
        confirm.tap(R.id.tv_sure)
        assertEquals(1, agreed)
        assertFalse(confirm.isShowing)
    }

    @Test
    fun utf8ProbeRejectsBinary() {
        // Mixed-script text with a newline passes. A short binary sequence that includes a zero
        // byte is rejected.
        assertTrue(Buffer().writeUtf8("清理 cleaner\n").isProbablyUtf8())
        assertFalse(Buffer().write(byteArrayOf(0x50, 0x4b, 0x03, 0x04, 0x00, 0x01)).isProbablyUtf8())
    }

    @Test
    fun roundLayoutTakesItsAttributesAndSize() {
        // Sets both the circle and square flags plus a background color, so the background is a
        // GradientDrawable whose radius can be read back.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.rv_isCircle, "true")
            .addAttribute(R.attr.rv_isSquare, "true").addAttribute(R.attr.rv_backgroundColor, "#ff1e88e5").build()
        val layout = RoundConstraintLayout(app, attrs)
        // With exact 120x80 bounds, the circle radius comes from the smaller side: 80 / 2 = 40.
        layout.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY))
        layout.layout(0, 0, 120, 80)
        assertEquals(40f, (layout.background as GradientDrawable).cornerRadius)
        // Under AT_MOST 120x80, the square flag makes the height follow the width. The result is
        // 120x120, even past the 80 limit.
        layout.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.AT_MOST))
        assertEquals(120 to 120, layout.measuredWidth to layout.measuredHeight)
    }

    @Test
    fun commonHeadersAreSentAndCookiesKept() {
        // Queues two responses, each with code 200 and an empty list. Only the first sets a
        // one-hour session cookie.
        val server = MockWebServer()
        server.enqueue(MockResponse().setHeader("Set-Cookie", "sid=abc; Max-Age=3600; Path=/").setBody("{\"code\":200,\"message\":\"\",\"data\":[]}"))
        server.enqueue(MockResponse().setBody("{\"code\":200,\"message\":\"\",\"data\":[]}"))
        server.start()
        // Must be set before the client is built, because the client takes its base URL from this
        // property.
        System.setProperty("api.base.url", server.url("/").toString())
        try {
            runBlocking { JSRetrofitClient(NEW_URL).service.getAgreementConfig() }
            // The first request carries the fixed appver and appSource headers and an empty
            // channel header. It has no Cookie, since none has been stored yet.
            val first = server.takeRequest()
            assertEquals("100", first.getHeader("appver"))
            assertEquals("jszsql", first.getHeader("appSource"))
            assertEquals("", first.getHeader("channel"))
            assertNull(first.getHeader("Cookie"))

            // A new client instance still sends sid=abc, so the cookie lives in shared storage and
            // not only in the first client.
            runBlocking { JSRetrofitClient(NEW_URL).service.getAgreementConfig() }
            assertEquals("sid=abc", server.takeRequest().getHeader("Cookie"))
            // a new jar over the same storage, as after a restart
            val restarted = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(app))
            // The rebuilt jar gives the cookie back for the server's host and nothing for another
            // host.
            assertEquals(listOf("sid"), restarted.loadForRequest(server.url("/")).map { it.name })
            assertTrue(restarted.loadForRequest("http://other.example/".toHttpUrl()).isEmpty())
        } finally {
            System.clearProperty("api.base.url")
            server.shutdown()
        }
    }
}
