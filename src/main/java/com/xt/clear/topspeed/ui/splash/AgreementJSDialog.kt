/*
 * Shows a consent dialog at launch that cannot be dismissed by touching outside it. Its body text
 * carries two underlined links, to the privacy policy and the user agreement, and its two buttons
 * report the user's choice through AgreementCallBack and then dismiss the dialog.
 * showAgreementDialog builds the dialog, installs the callback and sets the owner activity before
 * showing it, so the callback is in place before onCreate wires the buttons. Each link first
 * records a flag in MMKV storage, then hands WebJHelper the storage key under which
 * SplashActivityZs saves that page's url.
 */
package com.xt.clear.topspeed.ui.splash

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.xt.clear.topspeed.R
import com.xt.clear.topspeed.ui.wb.WebJHelper
import com.xt.clear.topspeed.util.MmkvUtil
import com.xt.clear.topspeed.util.SpanUtils

class AgreementJSDialog : Dialog {
    /**
     * Receives the agree or delay result. It stays null until setCallBack is called.
     */
    private var mCallBack: AgreementCallBack? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    fun setCallBack(mCallBack: AgreementCallBack?) {
        this.mCallBack = mCallBack
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_js_agreement)
        // Outside touches are ignored, so the dialog can only be closed by a button or by the back
        // key.
        setCanceledOnTouchOutside(false)
        // The transparent window background lets the layout's own background show, and the dialog
        // spans the full screen width with its height following its content.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        initView()
    }


    /**
     * Back finishes the owner activity, which showAgreementDialog sets, instead of closing the
     * dialog. Returning true for every key consumes it, so Dialog's default back handling never
     * cancels the dialog.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ownerActivity?.finish()
        }

        return true
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text =
            "欢迎使用" + context.getString(R.string.app_name)
        findViewById<TextView>(R.id.tv_agreement).apply {
            // The transparent highlight removes the tint that would otherwise be drawn over a
            // tapped link span.
            highlightColor = Color.TRANSPARENT
        }

        // The styling calls that follow an append apply to the segment just appended, so only the
        // two bracketed titles get the colour and click handling.
        SpanUtils.with(findViewById(R.id.tv_agreement))
            .append("我们非常重视对个人信息的保护，在您使用我们产品前，请仔细阅读")
            .append("《隐私政策》").setForegroundColor(Color.parseColor("#48C9E6"))
            .setClickSpan(object : ClickableSpan() {

                // Replaces the default link colour with the same tint used by setForegroundColor
                // and forces an underline.
                override fun updateDrawState(paint: TextPaint) {
                    super.updateDrawState(paint)
                    paint.color = Color.parseColor("#48C9E6")
                    paint.isUnderlineText = true
                }

                override fun onClick(widget: View) {
                    Helper.showPrivacy(context)
                }
            }).append("和").append("《用户服务协议》").setForegroundColor(Color.parseColor("#48C9E6"))
            .setClickSpan(object : ClickableSpan() {

                override fun updateDrawState(paint: TextPaint) {
                    super.updateDrawState(paint)
                    paint.color = Color.parseColor("#48C9E6")
                    paint.isUnderlineText = true
                }

                override fun onClick(widget: View) {
                    Helper.showAgreement(context)
                }

            }).append("全部条款。点击\"同意\"视为您已同意上述协议的全部内容。")
            .create()

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Decline path: SplashActivityZs finishes itself in onDelay.
                mCallBack!!.onDelay()
                dismiss()
            }
        })

        findViewById<TextView>(R.id.tv_agree).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mCallBack!!.onAgree()
                dismiss()
            }
        })
    }

    /**
     * Both entries first mark the dialog's links as clicked in MMKV storage, then open the page
     * stored under the matching agreement key.
     */
    object Helper {
        fun showAgreement(context: Context) {
            MmkvUtil.set("agreementDialogIsClick", true)
            WebJHelper.showWeb1(context, "user_agreement", "用户协议", 1)
        }

        fun showPrivacy(context: Context) {
            MmkvUtil.set("agreementDialogIsClick", true)
            WebJHelper.showWeb1(context, "privacy_agreement", "隐私协议", 1)
        }
    }

    companion object {
        /**
         * A null activity shows nothing. Setting ownerActivity is what allows the back key to
         * close the calling activity.
         */
        fun showAgreementDialog(
            context: Activity?,
            callBack: AgreementCallBack?,
        ) {
            context?.let {
                val dialog = AgreementJSDialog(it)
                dialog.setCallBack(callBack)
                dialog.ownerActivity = it
                dialog.show()
            }
        }
    }

    /**
     * 回调
     */
    interface AgreementCallBack {
        fun onAgree()

        fun onDelay()
    }
}
