package com.xt.clear.topspeed.app

import android.app.Application
import android.content.Context
import app.settings.AgreementStore
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent

class MyJSApplication : Application() {

    companion object {
        lateinit var CONTEXT: Context
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = this
        MMKV.initialize(this)
        // Analytics start only once the user has agreed; the splash calls initSDK on agreeing.
        if (AgreementStore.isAgreed()) {
            initSDK()
        }
    }

    fun initSDK() {
        MobclickAgent.init(this)
    }
}
