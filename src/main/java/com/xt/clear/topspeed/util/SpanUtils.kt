/*
 * Builds styled text for one TextView. append starts a new part, and each setter covers the text
 * from that part's start to the current end. create puts the text on the view, enabling link taps
 * when a click span was set. All calls return this for chaining.
 */
package com.xt.clear.topspeed.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Builds a styled text for a TextView: each setter styles the part appended last.
 */
class SpanUtils private constructor(private val textView: TextView) {
    private val builder = SpannableStringBuilder()
    /**
     * Index where the last appended part begins; it stays 0 before any append, so a setter then
     * spans nothing.
     */
    private var start = 0
    private var clickable = false

    fun append(text: CharSequence): SpanUtils {
        start = builder.length
        builder.append(text)
        return this
    }

    fun setForegroundColor(color: Int) = setSpan(ForegroundColorSpan(color))

    fun setClickSpan(clickSpan: ClickableSpan): SpanUtils {
        clickable = true
        return setSpan(clickSpan)
    }

    fun setFontSize(size: Int) = setSpan(AbsoluteSizeSpan(size))

    private fun setSpan(span: Any): SpanUtils {
        // With append("Read ").append("terms"), the span covers 5 to 10. EXCLUSIVE_EXCLUSIVE keeps
        // text inserted later at either edge unstyled.
        builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun create(): SpannableStringBuilder {
        // A ClickableSpan gets no taps unless the view uses LinkMovementMethod.
        if (clickable) {
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
        textView.text = builder
        return builder
    }

    companion object {
        fun with(textView: TextView) = SpanUtils(textView)
    }
}
