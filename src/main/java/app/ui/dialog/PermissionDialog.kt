/*
 * Permission prompt at 80% of the screen width, without animations, with confirm and cancel views.
 * Confirm notifies the listener before closing, and cancel only closes. The type chosen at
 * construction picks the message.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import app.util.setClickAction
import com.xt.clear.topspeed.R
import kotlinx.android.synthetic.main.dialog_store_permission.*

class PermissionDialog(mContext: Context, val type : Int=0) : BaseAnimDialog(mContext) {

    var listener: OnClickAgreeListener? = null
        private set
    interface OnClickAgreeListener{
        fun onClickAgree()
    }

    // Replaces any earlier listener.
    fun setOnClickListen(onClickListen: OnClickAgreeListener) {
        listener = onClickListen
    }

    override fun initView() {
        tv_sure.setClickAction{
            listener?.onClickAgree()
            dismiss()
        }
        tv_cancel.setClickAction{
            dismiss()
        }
        // Type 0, the default, reports missing storage permission, and type 1 reports missing
        // camera permission for the flashlight. Any other type keeps the layout's own text.
        when(type){
            0->{
                val contentView = findViewById<TextView>(R.id.tv_content)
                contentView!!.text = "当前应用缺少存储权限，功能无法正常使用。请授予所需权限。"
            }
            1->{
                val contentView = findViewById<TextView>(R.id.tv_content)
                contentView!!.text = "当前应用缺少相机权限，无法正常使用手电筒。请授予所需权限。"
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_store_permission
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
