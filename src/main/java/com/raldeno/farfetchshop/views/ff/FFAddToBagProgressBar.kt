/*
 * Draws a looping add-to-bag spinner around a bag icon, then plays a closing animation once a
 * result is reported. The spinner is an arc that grows clockwise from the top into a full ring and
 * then shrinks away again. loading() resets the view and starts loadingAnimator. Its end listener
 * restarts it with reversed flipped until hide() has set hideRequested; it then starts
 * successAnimator (icon pulse, then collapse) or failureAnimator (collapse only). Both closing
 * sets hide the view and call the callback given to hide(), while circleAngle, reversed and
 * bagIconScale carry state from the animators to onDraw.
 */
package com.raldeno.farfetchshop.views.ff

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.raldeno.branding.R
import com.raldeno.farfetchshop.extensions.getTintedDrawable
import com.raldeno.farfetchshop.utils.SizeUtils

/**
 * Only a two-argument constructor exists, so code creating it must pass attrs, which may be null.
 */
class FFAddToBagProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arcBounds = RectF()
    /**
     * Pixel sizes are fixed at construction from dp values; onMeasure and onSizeChanged lay out
     * the arc and icon from them.
     */
    private val diameter = SizeUtils.dpToPx(100)
    private val strokeWidth = SizeUtils.dpToPx(2).toFloat()
    private val bagIcon = R.drawable.ds_icon_bag.getTintedDrawable(R.color.text3)
    private val bagIconSize = SizeUtils.dpToPx(48)
    /**
     * All three animators are built once in init and reused by every loading() call; the loading
     * end listener reaches the two closing sets.
     */
    private val loadingAnimator: ValueAnimator
    private val successAnimator: AnimatorSet
    private val failureAnimator: AnimatorSet
    /**
     * False while the arc grows and true while it shrinks; flipped at the end of each loading pass
     * and read by onDraw.
     */
    private var reversed = false
    /**
     * Set by hide() and cleared by loading(); only checked when a loading pass ends, so the
     * closing animation waits for the current cycle.
     */
    private var hideRequested = false
    private var succeeded = false
    /**
     * Both setters call invalidate(), so each animator update redraws with the new value.
     */
    private var circleAngle = 0f
        set(value) {
            field = value
            invalidate()
        }
    private var bagIconScale = 1f
        set(value) {
            field = value
            invalidate()
        }
    private var hideCallback: (() -> Unit)? = null

    init {
        // One pass sweeps 0 to 360 degrees in 750 ms at constant speed, so a full grow-and-shrink
        // cycle takes two passes, 1.5 s.
        loadingAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 750L
            interpolator = LinearInterpolator()
            addUpdateListener { animator ->
                circleAngle = animator.animatedValue as Float
            }
            addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        // Restarts after every shrinking pass, and after every growing pass until
                        // hide() is called. The closing animation starts only when a growing pass
                        // ends with hideRequested set, so the ring is full at that moment.
                        // Example: if hide() is called during a shrinking pass, that pass
                        // finishes, one more growing pass runs, and then the result animation
                        // plays.
                        if (!hideRequested || reversed) {
                            // Reset before flipping, so the next pass starts from an empty sweep
                            // when growing or a full ring when shrinking.
                            circleAngle = 0f
                            reversed = !reversed
                            post { animation.start() }
                        } else {
                            if (succeeded) {
                                successAnimator.start()
                            } else {
                                failureAnimator.start()
                            }
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                }
            )
        }
        // Shrinks the whole view to nothing while fading it, over 300 ms; both closing sets play
        // this same instance.
        val collapseAnimation = ObjectAnimator.ofPropertyValuesHolder(
            this@FFAddToBagProgressBar,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 0f),
            PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
        ).apply {
            duration = 300L
        }

        // Pulses the bag icon to 120% and back over 500 ms through bagIconScale.
        val bagIconAnimation = ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
            duration = 500L
            addUpdateListener { animator ->
                bagIconScale = animator.animatedValue as Float
            }
        }
        successAnimator = AnimatorSet().apply {
            addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    // Hides the view before running the callback; an exception from the callback
                    // is logged instead of propagating into the animation framework.
                    override fun onAnimationEnd(animation: Animator) {
                        try {
                            visibility = GONE
                            hideCallback?.invoke()
                        } catch (e: Exception) {
                            Log.e("FFAddToBagProgressBar", "Hide callback failed after success", e)
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                }
            )
        }

        failureAnimator = AnimatorSet().apply {
            addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        try {
                            visibility = GONE
                            hideCallback?.invoke()
                        } catch (e: Exception) {
                            Log.e("FFAddToBagProgressBar", "Hide callback failed after failure", e)
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                }
            )
        }

        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.style = Paint.Style.STROKE
        paint.color = ContextCompat.getColor(context, R.color.text3)
        paint.strokeWidth = strokeWidth

        // Success plays the icon pulse first and the collapse after it; failure skips the pulse.
        successAnimator.play(bagIconAnimation).before(collapseAnimation)
        failureAnimator.play(collapseAnimation)
    }

    /**
     * Does not stop the spinner; it only records the outcome and the callback, which take effect
     * when the current growing pass ends. Calling it again before then replaces both.
     */
    fun hide(atbSuccess: Boolean, onAnimationCompleted: () -> Unit) {
        hideCallback = onAnimationCompleted
        succeeded = atbSuccess
        hideRequested = true
    }

    /**
     * hideCallback is cleared before cancelling because a running AnimatorSet also reports
     * onAnimationEnd when cancelled, which would otherwise invoke the previous callback. The
     * visibility, scale and alpha resets then undo the GONE and collapsed state left by a finished
     * or cancelled closing animation.
     */
    fun loading() {
        hideCallback = null
        successAnimator.cancel()
        failureAnimator.cancel()
        visibility = VISIBLE
        hideRequested = false
        reversed = false
        scaleX = 1f
        scaleY = 1f
        alpha = 1f
        circleAngle = 0f
        bagIconScale = 1f
        loadingAnimator.start()
    }

    override fun onDraw(canvas: Canvas) {
        // Growing sweeps circleAngle clockwise from 12 o'clock. Shrinking starts at circleAngle -
        // 90 and sweeps the rest back to the top, so at 90 degrees it draws 270 degrees from 3
        // o'clock and the tail chases the head.
        if (!reversed) {
            canvas.drawArc(arcBounds, -90f, circleAngle, false, paint)
        } else {
            // 360 is full angle, this draws the opposite arc.
            canvas.drawArc(arcBounds, (circleAngle - 90f), 360f - circleAngle, false, paint)
        }

        val centerX = arcBounds.centerX()
        val centerY = arcBounds.centerY()

        // Scales only the icon, about the arc centre; restoring to the saved count keeps the scale
        // off later drawing even if draw throws.
        val s = canvas.save()
        canvas.scale(bagIconScale, bagIconScale, centerX, centerY)
        try {
            bagIcon?.draw(canvas)
        } finally {
            canvas.restoreToCount(s)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Keeps the width the parent allows but fixes the height at the diameter plus one stroke
        // width above and below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val height = diameter + strokeWidth * 2
        setMeasuredDimension(measuredWidth, height.toInt())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Centres a diameter-sized square horizontally and insets it one stroke width from the
        // top, so the half of the stroke drawn outside the path stays within the height. Example:
        // diameter 300 px in a 400 px wide view gives left 50 and right 350.
        val left = (w - diameter) / 2f
        val top = strokeWidth
        val right = w - left
        val bottom = diameter + strokeWidth

        arcBounds.set(left, top, right, bottom)
        val centerX = arcBounds.centerX()
        val centerY = arcBounds.centerY()
        // The icon is a bagIconSize square centred on the arc, the same point onDraw scales
        // around.
        val iconLeft = (centerX - bagIconSize / 2f).toInt()
        val iconTop = (centerY - bagIconSize / 2f).toInt()

        bagIcon?.setBounds(
            iconLeft,
            iconTop,
            (bagIconSize / 2f + centerX).toInt(),
            (bagIconSize / 2f + centerY).toInt()
        )
    }
}
