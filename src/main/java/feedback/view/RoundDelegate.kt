/*
 * Reads the RoundView attributes once at construction and installs a GradientDrawable as the
 * view's background. An unset colour defaults to 0, which is transparent. The corner radius can
 * later be overridden and restored.
 */
package feedback.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.xt.clear.topspeed.R

/**
 * Gives view a rounded background from the layout's RoundView attributes: rv_backgroundColor,
 * rv_cornerRadius, and rv_isCircle / rv_isSquare, which the view reads.
 */
class RoundDelegate(private val view: View, context: Context, attrs: AttributeSet?) {
    val isCircle: Boolean
    val isSquare: Boolean
    private val cornerRadius: Float
    private val background = GradientDrawable()

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RoundView)
        isCircle = ta.getBoolean(R.styleable.RoundView_rv_isCircle, false)
        isSquare = ta.getBoolean(R.styleable.RoundView_rv_isSquare, false)
        cornerRadius = ta.getDimension(R.styleable.RoundView_rv_cornerRadius, 0f)
        background.setColor(ta.getColor(R.styleable.RoundView_rv_backgroundColor, 0))
        // Recycled only after every attribute is read, since a recycled TypedArray cannot be used
        // again.
        ta.recycle()
        background.cornerRadius = cornerRadius
        view.background = background
    }

    /**
     * Changes only the radius, e.g. to half a measured side for a circle. resetRadius returns to
     * the attribute value.
     */
    fun setCircleRadius(radius: Int) {
        background.cornerRadius = radius.toFloat()
    }

    fun resetRadius() {
        background.cornerRadius = cornerRadius
    }
}
