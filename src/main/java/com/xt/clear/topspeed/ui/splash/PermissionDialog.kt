/*
 * Shows a full-screen dimmed dialog that explains one permission, selected by code: "0" fills in
 * the device-permission texts and "1" the storage texts. show and dismiss are overridden so that
 * each instance appears for its code only until its first dismiss; after that, show does nothing.
 * The texts are filled in by initView after super.show, because the first show runs onCreate,
 * which inflates the views.
 */
package com.xt.clear.topspeed.ui.splash

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.TextView

import com.xt.clear.topspeed.R

class PermissionDialog(context: Context, code: String?) : Dialog(context) {

    /**
     * The "0" default is always replaced by the constructor argument in init. Null or any other
     * value makes show do nothing.
     */
    var code: String? = "0" //0：设备，1：存储

    /**
     * Set by dismiss for code "0"; isDismiss1 is the matching flag for code "1".
     */
    var isDismiss = false
    var isDismiss1 = false

    init {
        this.code = code
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_js_permission_1)

        window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    /**
     * Back finishes the owner activity if one was set, and every key is consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ownerActivity?.finish()
        }
        return true
    }

    private fun initView() {
        when (code) {
            "0" -> {
                findViewById<TextView>(R.id.tv_permission_name).text =
                    "设备权限"
                findViewById<TextView>(R.id.tv_permission_content).text =
                    "用于识别设备，进行设备安全保障等功能"
            }
            "1" -> {
                findViewById<TextView>(R.id.tv_permission_name).text =
                    "存储权限"
                findViewById<TextView>(R.id.tv_permission_content).text =
                    "用于缓存图片，存储相关必要信息"
            }
        }
    }

    override fun dismiss() {
        Log.e("Permissdialog", "dismiss:" + System.currentTimeMillis() + " code = " + code)
        when (code) {
            "0" -> {
                isDismiss = true
            }
            "1" -> {
                isDismiss1 = true
            }

        }
        super.dismiss()
    }

    /**
     * Example: with code "1", the first show displays the dialog. After a dismiss, isDismiss1 is
     * true and later show calls are skipped.
     */
    override fun show() {
        Log.e("Permissdialog", "show:" + System.currentTimeMillis() + " code = " + code)
        when (code) {
            "0" -> {
                if (!isDismiss){
                    super.show()
                    initView()
                }
            }
            "1" -> {
                if (!isDismiss1){
                super.show()

                initView()}
            }
        }

    }

}
