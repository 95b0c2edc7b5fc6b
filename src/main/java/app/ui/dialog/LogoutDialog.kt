/*
 * Shows a two-button warning dialog whose text depends on mode, and passes a confirmation to an
 * optional OnAgreeListener. initView fills in the text and wires the buttons. Sure calls the
 * listener first and then dismisses, while cancel only dismisses. Callers set the listener through
 * setOnAgreeListener because the property setter is private.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.text.Html
import android.widget.TextView

import com.xt.clear.topspeed.R

import app.util.setClickAction

class LogoutDialog(context: Context, private val mode: Int) : BaseAnimDialog(context) {

    var agreeListener: OnAgreeListener? = null
        private set

    override fun getLayoutId() = 2131427404

    override fun getWidthRatio(): Float = 0.8F

    override fun getEnterAnimator(): AnimatorSet? = null

    override fun getExitAnimator(): AnimatorSet? = null

    override fun initView() {

        // Only mode 1 replaces the title and the sure-button text. Every other mode keeps the
        // layout's own title and button text and shows a different content message.
        if (mode == 1) {
            findViewById<TextView>(R.id.tv_title).text = "确认注销"
            findViewById<TextView>(R.id.tv_sure).text = "确认"
            // Html.fromHtml turns the font tag into a colour span, so only the middle clause is
            // drawn in red.
            findViewById<TextView>(R.id.tv_content).text = Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息，</font>一旦删除将不可恢复，请确认是否注销")
        } else {
            findViewById<TextView>(R.id.tv_content)
                .text = Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理")
        }
        findViewById<TextView>(R.id.tv_sure).setClickAction {
            // If no listener is set, tapping sure only closes the dialog.
            agreeListener?.onClickAgree()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setClickAction {
            dismiss()
        }
    }

    fun setOnAgreeListener(onClickListen: OnAgreeListener) {
        this.agreeListener = onClickListen
    }

    interface OnAgreeListener {
        fun onClickAgree()
    }
}
