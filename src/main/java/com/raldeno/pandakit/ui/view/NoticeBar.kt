package com.raldeno.pandakit.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView

/** A one-line bar whose text scrolls from right to left in a loop. */
class NoticeBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val textView = AppCompatTextView(context).apply {
        maxLines = 1
        setHorizontallyScrolling(true)
    }

    private var animator: ValueAnimator? = null

    /** The horizontal scroll of the text, in px; pass it back to [startMarquee] to resume there. */
    val currentOffset: Float get() = textView.scrollX.toFloat()

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun isMarqueeRunning(): Boolean = animator?.isStarted == true

    /** Shows [text] scrolled by [offset] px and, after [startDelay] ms, scrolls it in a loop. */
    fun startMarquee(text: String, offset: Float, startDelay: Long) {
        stopMarquee()
        textView.text = text
        textView.scrollTo(offset.toInt(), 0)
        post {
            val start = -width.toFloat()
            val end = textView.paint.measureText(text)
            animator?.cancel()
            animator = ValueAnimator.ofFloat(start, end).apply {
                duration = ((end - start) / SPEED_PX_PER_MS).toLong().coerceAtLeast(1)
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                this.startDelay = startDelay
                currentPlayTime = ((offset.coerceIn(start, end) - start) / SPEED_PX_PER_MS).toLong()
                addUpdateListener { textView.scrollTo((it.animatedValue as Float).toInt(), 0) }
                start()
            }
        }
    }

    fun stopMarquee() {
        animator?.cancel()
        animator = null
    }

    override fun onDetachedFromWindow() {
        stopMarquee()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val SPEED_PX_PER_MS = 0.1f
    }
}
