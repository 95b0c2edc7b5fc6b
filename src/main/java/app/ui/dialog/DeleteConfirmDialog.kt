/*
 * Delete confirmation at 80% of the screen width, without animations, whose message states how
 * many files were ticked. Confirm notifies the listener and then closes; cancel closes without
 * notifying it.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import app.util.setClickAction
import com.xt.clear.topspeed.R
import kotlinx.android.synthetic.main.dialog_delete_confirm.*

class DeleteConfirmDialog(mContext: Context, private val count: Int) : BaseAnimDialog(
    mContext
) {

    var listener: OnClickAgreeListener? = null
        private set

    interface OnClickAgreeListener {
        fun onClickAgree()
    }

    fun setOnClickListen(onClickListen: OnClickAgreeListener) {
        listener = onClickListen
    }

    override fun initView() {
        tv_sure.setClickAction {
            listener?.onClickAgree()
            dismiss()
        }
        tv_cancel.setClickAction {
            dismiss()
        }

        // The message view is looked up by id after onCreate has set the content view, and the !!
        // throws if the layout lacks it.
        val contentView = findViewById<TextView>(R.id.tv_content)
        // The count is fixed when the dialog is built, e.g. a count of 3 puts 3 into the message.
        contentView!!.text = "您勾选了${count}个文件，是否确认删除？"
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_delete_confirm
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
