/*
 * Draws a white, round-capped arc that grows clockwise from the top into a full circle and then
 * erases from its tail, looping as a progress indicator. Two value animators drive one shared
 * factor: drawing moves it from 0 to 1, erasing moves it from 1 to 2, and each update redraws the
 * view. The view listens to both animators and chains draw to erase, then erase back to draw after
 * a pause. startAnimation begins the loop, and stopAnimation ends it only when a draw phase
 * finishes.
 */
package com.raldeno.farfetchshop.views.ff

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import com.raldeno.farfetchshop.utils.SizeUtils

class CircleView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : View(context, attrs, defStyleAttr), Animator.AnimatorListener {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Builds the single stroke paint that drawProgress uses. The stroke width is lazy, so it is
     * ready when init calls this.
     */
    private fun initPaint() {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeLineWidth
    }

    override fun onAnimationEnd(animation: Animator?) {
        when(animation) {
            drawAnimator -> {
                // A stop request is only checked here, at the end of a draw phase. The loop
                // therefore halts on a full circle, and a request made while erasing takes effect
                // after the next draw.
                if (!stopRequested) {
                    eraseAnimator.start()
                } else {
                    completion?.invoke()
                }
            }
            // Posted to the main looper, so drawing restarts on the UI thread after pauseDuration
            // milliseconds.
            eraseAnimator -> Handler(Looper.getMainLooper())
                .postDelayed({ drawAnimator.start() }, pauseDuration)
        }
    }

    override fun onAnimationStart(animation: Animator?) { }

    override fun onAnimationCancel(animation: Animator?) { }

    override fun onAnimationRepeat(animation: Animator?) { }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    @SuppressLint("DrawAllocation")
    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawProgress(canvas)
    }

    /**
     * Splits duration evenly between the two phases, so 1500 gives 750 ms drawing and 750 ms
     * erasing. It also clears any earlier stop request.
     */
    fun startAnimation(duration: Long = 1500, pauseDuration: Long = 300) {
        stopRequested = false
        this.pauseDuration = pauseDuration
        drawAnimator.duration = duration / 2
        eraseAnimator.duration = duration / 2
        drawAnimator.start()
    }

    fun stopAnimation(completion: (() -> Unit)?) {
        this.completion = completion
        stopRequested = true
    }

    /**
     * Insets the oval by half the stroke width so the stroke stays inside the view bounds.
     */
    private fun drawProgress(canvas: Canvas) {
        val rect = RectF(
            strokeLineWidth / 2,
            strokeLineWidth / 2,
            width.toFloat() - strokeLineWidth / 2,
            height.toFloat() - strokeLineWidth / 2
        )

        when (animationFactor) {
            in 0f..1f -> {
                // The sweep grows from the 12 o'clock position. At 0.5 it covers 180 degrees.
                canvas.drawArc(rect, -90f, animationFactor * 360, false, paint)
            }
            in 1f..2f -> {
                // The start moves clockwise while the sweep shrinks, so the arc's end stays at the
                // top. At 1.25 the start is 0 and the sweep 270, ending at 270, which is -90.
                canvas.drawArc(rect, -90f + (animationFactor - 1) * 360, (2 - animationFactor) * 360, false, paint)
            }
        }
    }
    /**
     * Creates an animator running from [from] to [to]. Each animated value is set
     * as the animation factor of the view, which is then invalidated.
     */
    private fun createAnimator(from: Float, to: Float): ValueAnimator {
        val myAnimator = ValueAnimator.ofFloat(from, to)
        myAnimator.addListener(this)
        myAnimator.addUpdateListener {
            animationFactor = it.animatedValue as Float
            postInvalidate()
        }

        return myAnimator
    }

    // Stroke width for the progress arc.
    private val strokeLineWidth: Float by lazy { SizeUtils.dpToPx(2).toFloat() }

    /**
     * Created on first access. Both durations are set by startAnimation.
     */
    private val drawAnimator: ValueAnimator by lazy { createAnimator(0f, 1f) }
    private val eraseAnimator: ValueAnimator by lazy { createAnimator(1f, 2f) }

    private var stopRequested: Boolean = false
    private var completion: (() -> Unit)? = null
    /**
     * Stays in 0..1 while drawing and 1..2 while erasing. Outside 0..2, drawProgress draws
     * nothing.
     */
    private var animationFactor: Float = 0F

    private var pauseDuration: Long = 300

    lateinit var paint: Paint

    init {
        initPaint()
    }

    companion object
}
