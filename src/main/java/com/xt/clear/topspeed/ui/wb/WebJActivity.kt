/*
 * Web page screen. It puts the "title" extra in the title bar and loads the "url" extra in its
 * WebView. A missing title leaves the bar empty, and a missing url loads nothing.
 */
package com.xt.clear.topspeed.ui.wb

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.xt.clear.topspeed.R
import com.xt.clear.topspeed.ui.base.BaseJSActivity

/**
 * Shows the page at the "url" extra under the "title" extra.
 */
class WebJActivity : BaseJSActivity() {

    override fun setLayoutId() = R.layout.activity_web

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        val webView = findViewById<WebView>(R.id.web_view)
        // With a WebViewClient set, links followed in the page open inside this WebView instead of
        // leaving the app.
        webView.webViewClient = WebViewClient()
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }

    override fun initData() {
    }
}
