/*
 * Launch screen that ensures the agreements have been accepted, then plays an animation and opens
 * MainActivity after five seconds. On each start, initView refreshes the agreement urls in MMKV
 * storage, using fixed values for one channel and a server request for all others. It then
 * continues at once if AgreementStore already records consent; otherwise it shows
 * AgreementJSDialog. That dialog's agree path stores consent, continues and calls the
 * application's initSDK, while its delay path closes the activity. Navigation is posted on a
 * main-thread Handler, which onDestroy clears.
 */
package com.xt.clear.topspeed.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import app.settings.AgreementStore
import com.bumptech.glide.Glide
import com.xt.clear.topspeed.R
import com.xt.clear.topspeed.api.JSRetrofitClient
import com.xt.clear.topspeed.api.NEW_URL
import com.xt.clear.topspeed.app.MyJSApplication
import com.xt.clear.topspeed.ui.MainActivity
import com.xt.clear.topspeed.ui.base.BaseJSActivity
import com.xt.clear.topspeed.util.ChannelUtil
import com.xt.clear.topspeed.util.MmkvUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivityZs : BaseJSActivity() {
    private val TAG = "SplashActivity"
    override fun setLayoutId(): Int {
        return R.layout.activity_js_splash_zs
    }

    override fun initData() {

    }
    var isGetLASwitch = false

    private var isLoaSplash: Boolean = false

    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * A single Runnable instance is posted, and onDestroy removes it along with every other
     * pending message.
     */
    val mGoMainTask = object : Runnable {
        override fun run() {
            goMain()
        }
    }

    fun goMain() {
        toHome()
    }
    override fun initView(savedInstanceState: Bundle?) {
        getAgreementList()
        // Consent already stored skips the dialog entirely.
        if (AgreementStore.isAgreed()) {
            checkAndRequestPermission()
        } else {
            AgreementJSDialog.showAgreementDialog(
                this@SplashActivityZs,
                object : AgreementJSDialog.AgreementCallBack {
                    override fun onAgree() {
                        // Consent is persisted before the timer starts, so the next launch skips
                        // the dialog even if this one is closed early.
                        AgreementStore.setAgreed(true)
                        checkAndRequestPermission()
                        (MyJSApplication.CONTEXT as MyJSApplication).initSDK()
                    }

                    override fun onDelay() {
                        // Declining finishes the splash without ever reaching MainActivity.
                        finish()
                    }
                },
            )
        }
    }


    private var index: Int = 0

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        next()
    }

    fun next() {
        // Reveals the animation container and loads the animated image without memory caching.
        findViewById<LinearLayout>(R.id.ll_splash_ani).visibility = View.VISIBLE
        Glide.with(this).load(R.mipmap.ani)
            .skipMemoryCache(true).into(findViewById<ImageView>(R.id.iv_ani))

        // Defaults to 0 when the launching intent has no index. The value is forwarded to
        // MainActivity by toHome.
        index = intent.getIntExtra("index", 0)
        // After 5000 ms, goMain calls toHome.
        mHandler.postDelayed(mGoMainTask, 5000)

    }

    override fun onDestroy() {
        super.onDestroy()
        // The null token removes all pending posts, so the five-second navigation is cancelled if
        // the activity is destroyed before it fires.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is swallowed during the splash; every other key goes to the default handling.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun getAgreementList() {
        val channel = ChannelUtil.getChannel(this)
        // The baidu channel uses fixed agreement pages; other channels load them from the server
        if (channel.equals("baidu")) {
            MmkvUtil.set("privacy_agreement", "https://h5.agreements.example/protocol-config/jszsql/62a47387b5d044bfa10deb5131d1a02a.html")
            MmkvUtil.set("user_agreement", "https://h5.agreements.example/protocol-config/jszsql/077bd6bf114546dc9373269cc37e5797.html")
            MmkvUtil.set("sdk_list_agreement", "https://h5.agreements.example/protocol-config/comm/422d7ea39afe448898c771c2d5652ef5.html")
            MmkvUtil.set("detailed_list_agreement", "https://h5.agreements.example/protocol-config/comm/30e43258fc7541edb9b37721a28d9364.html")
            return
        }
        // Urls are written only when code is 200 and data is non-null. Otherwise the values
        // already stored remain.
        CoroutineScope(Dispatchers.Main).launch {
             try {
                 val jsService = JSRetrofitClient(NEW_URL).service
                 val result = jsService.getAgreementConfig()
                 if(result.code == 200 && result.data != null){
                     // Type 1 maps to privacy, 2 to the user agreement, 7 to the SDK list and 8 to
                     // the detailed list. Other types and null items are skipped, and a later item
                     // of the same type overwrites an earlier one.
                     for (protocolItem in result.data){
                         if (protocolItem?.protocolType == 1){
                             MmkvUtil.set("privacy_agreement", protocolItem.protocolUrl)
                         }
                         if (protocolItem?.protocolType == 2){
                             MmkvUtil.set("user_agreement", protocolItem.protocolUrl)
                         }
                         if (protocolItem?.protocolType == 7){
                             MmkvUtil.set("sdk_list_agreement", protocolItem.protocolUrl)
                         }
                         if (protocolItem?.protocolType == 8){
                             MmkvUtil.set("detailed_list_agreement", protocolItem.protocolUrl)
                         }
                     }
                 }
             } catch (exc: Exception) {
                 // failures are ignored; previously stored agreement urls stay in use
             }
        }
    }

    /**
     * Passes the splash tag, the index and fromTag 1. CLEAR_TOP brings an existing MainActivity in
     * the task to the front and clears any activities above it. The splash then finishes so back
     * cannot return to it.
     */
    fun toHome() {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("tag", "splash")
        intent.putExtra("index", index)
        intent.putExtra("fromTag", 1)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }
}
