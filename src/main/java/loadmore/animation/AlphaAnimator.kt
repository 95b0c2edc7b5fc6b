/*
 * Item animation that fades a view from the given start alpha to fully opaque, linearly over 300
 * ms.
 */
package loadmore.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.chad.library.adapter.base.animation.BaseAnimation

class AlphaAnimator(private val alpha: Float = 0f) : BaseAnimation {
    override fun animators(view: View): Array<Animator> {
        // With the default alpha of 0, the view starts invisible.
        val animator = ObjectAnimator.ofFloat(view, "alpha", alpha, 1f)
        animator.duration = 300L
        animator.interpolator = LinearInterpolator()
        return arrayOf(animator)
    }
}
