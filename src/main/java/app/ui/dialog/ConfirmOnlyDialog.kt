/*
 * Single-button dialog at 80% of the screen width with no animations. Tapping the confirm view
 * notifies the listener, if one is set, and then closes the dialog at once.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import app.util.setClickAction
import com.xt.clear.topspeed.R
import kotlinx.android.synthetic.main.dialog_confirm_only.*

class ConfirmOnlyDialog(mContext: Context) : BaseAnimDialog(
    mContext
) {

    interface OnClickAgreeListener {
        fun onClickAgree()
    }

    var listener: OnClickAgreeListener? = null
        private set

    // Replaces any earlier listener; without one, confirming only closes the dialog.
    fun setOnClickListen(onClickListen: OnClickAgreeListener) {
        listener = onClickListen
    }

    override fun initView() {
        tv_sure.setClickAction {
            listener?.onClickAgree()
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_confirm_only
    }

    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

}
