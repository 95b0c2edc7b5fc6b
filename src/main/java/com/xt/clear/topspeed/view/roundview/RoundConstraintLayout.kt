/*
 * A ConstraintLayout that hands its rounding to a RoundDelegate created from the view, context and
 * attributes. After each layout pass it sets a circle radius of half the height when the
 * delegate's isCircle flag is on, and otherwise calls resetRadius. When isSquare is on, it
 * measures itself as an exact square.
 */
package com.xt.clear.topspeed.view.roundview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import feedback.view.RoundDelegate

/**
 * 圆角布局 可设置“圆形”
 */
class RoundConstraintLayout : ConstraintLayout {
    val delegate: RoundDelegate

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context, attrs, defStyle
    ) {
        delegate = RoundDelegate(this, context, attrs)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (delegate.isCircle) {
            delegate.setCircleRadius(height / 2)
        } else {
            delegate.resetRadius()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width and height here come from the previous layout, so the first measure pass is
        // not squared. Later passes use the larger side for both dimensions, e.g. 120x80 is
        // measured as exactly 120x120.
        if (delegate.isSquare && width > 0 && height > 0) {
            val newDiameterSpec: Int = width.coerceAtLeast(height)
            val widthMeasure: Int = View.MeasureSpec.makeMeasureSpec(newDiameterSpec, View.MeasureSpec.EXACTLY)
            val heightMeasure: Int = View.MeasureSpec.makeMeasureSpec(newDiameterSpec, View.MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasure, heightMeasure)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
