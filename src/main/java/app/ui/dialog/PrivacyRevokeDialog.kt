/*
 * Shows a dialog that asks the user to confirm withdrawing consent to the privacy policy and user
 * agreement, and passes the confirmation to an optional OnSureListener. initView wires sure so
 * that it calls the listener and then dismisses, and wires cancel so that it only dismisses. It
 * also builds the content text with SpanUtils. The listener can only be set through
 * setOnAgreeListener.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView

import com.xt.clear.topspeed.R
import com.xt.clear.topspeed.util.SpanUtils

import app.util.setClickAction

class PrivacyRevokeDialog(context: Context) : BaseAnimDialog(context) {

    var listener: OnSureListener? = null
        private set

    override fun getLayoutId() = 2131427399

    override fun getWidthRatio(): Float = 0.8F

    override fun getEnterAnimator(): AnimatorSet? = null

    override fun getExitAnimator(): AnimatorSet? = null

    override fun initView() {

        findViewById<TextView>(R.id.tv_sure).setClickAction {
            // The listener runs before dismiss. With no listener, sure behaves like cancel.
            listener?.onClickSure()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setClickAction {
            dismiss()
        }
        // The message is built from fixed text segments, with the app_name string resource
        // inserted at three places. create() ends the builder chain.
        SpanUtils.with(findViewById(R.id.tv_content))
            .append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对").append(context.getString(R.string.app_name))
            .append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
            .append(context.getString(R.string.app_name))
            .append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供").append(context.getString(R.string.app_name))
            .append("的服务。确定撤销?")
            .create()

    }

    fun setOnAgreeListener(onClickListen: OnSureListener) {
        this.listener = onClickListen
    }

    interface OnSureListener {
        fun onClickSure()
    }
}
