/*
 * Base dialog whose subclasses supply a layout, optional enter and exit animations, view setup and
 * a width ratio. onCreate builds the untitled, non-cancelable content and calls initView.
 * onAttachedToWindow then sizes the window from screen metrics read in onCreate and starts the
 * enter animation. dismiss holds back the real close until the exit animation ends or is
 * cancelled.
 */
package app.ui.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.Window
import com.xt.clear.topspeed.R

abstract class BaseAnimDialog : Dialog {

    private var enterAnimator: AnimatorSet? = null//进入动画
    private var exitAnimator: AnimatorSet? = null//退出动画
    /**
     * Overwritten from getWidthRatio on each attach; the starting value of 1 is never read before
     * that.
     */
    private var widthRatio = 1 - 0.0f //缩放SCALE
    private var displayMetrics: DisplayMetrics? = null//屏幕参数
    private var dialogWidth: Int = 0//宽度
    var dialogContext: Context? = null

    protected abstract fun getLayoutId(): Int//获取布局文件id
    protected abstract fun getEnterAnimator(): AnimatorSet?//进入动画
    protected abstract fun getExitAnimator(): AnimatorSet?//退出动画
    protected abstract fun initView()//初始化

    /**
     * 对话框宽度占屏幕宽度的比例，返回 0 时宽度自适应内容
     */
    protected abstract fun getWidthRatio(): Float

    constructor(mContext: Context) : super(mContext, R.style.CustomDialog) {
        this.dialogContext = mContext
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A zero or negative id means the subclass gave no layout, so creation fails before any
        // view is built.
        if (getLayoutId() <= 0) {
            throw RuntimeException("layout resId undefind")
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getLayoutId())
        window!!.setBackgroundDrawable(ColorDrawable(0))
        // Back presses and outside taps do not close the dialog, so closing is left to calls of
        // dismiss or cancel in code.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        displayMetrics = dialogContext!!.resources.displayMetrics

        initView()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val window = window
        widthRatio = getWidthRatio()
        // A ratio of 0 lets the window wrap its content. Otherwise the width is the screen width
        // times the ratio, e.g. 1080 px at 0.8 gives 864 px.
        dialogWidth = if (widthRatio == 0.0f)
            ViewGroup.LayoutParams.WRAP_CONTENT
        else
            (displayMetrics!!.widthPixels * widthRatio).toInt()
        val layoutParams = window!!.attributes
        layoutParams.width = dialogWidth
        window.attributes = layoutParams
        enterAnimator = getEnterAnimator()
        if (enterAnimator != null) {
            enterAnimator!!.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    //动画开始时
                }

                override fun onAnimationEnd(animator: Animator) {
                    //动画结束后
                }

                // Cancelling the enter animation closes the dialog at once, skipping any exit
                // animation.
                override fun onAnimationCancel(animator: Animator) {
                    //动画取消时
                    superDismiss()
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
            enterAnimator!!.start()
        }

    }

    //为了能调用父类dismiss()方法
    private fun superDismiss() {
        super.dismiss()
    }

    override fun dismiss() {
        //重现父类方法，在执行dismiss（）前调用子类退出动画，动画结束后才调用父类dismiss（）方法
        exitAnimator = getExitAnimator()
        if (exitAnimator == null) {
            //如果没有设置出场动画，退出
            superDismiss()
            return
        }
        // The real close runs from this listener, so the dialog stays on screen while the exit
        // animation plays, and it closes whether that animation finishes or is cancelled.
        exitAnimator!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                superDismiss()
            }

            override fun onAnimationCancel(animation: Animator) {
                superDismiss()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        exitAnimator!!.start()
    }
}
