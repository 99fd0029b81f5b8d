/*
 * A custom view that shows a circle repeatedly drawing and then erasing itself around a bag icon,
 * and then hides itself with either a success sequence or a failure sequence. loading() resets all
 * state and starts the looping sweep. hide() only sets flags, and the sweep's end listener reads
 * them to pick between restarting and the end sequence. Both end sequences finish in doOnHideEnd,
 * which sets the view GONE and runs the stored callback. onSizeChanged computes the circle, icon
 * and label geometry that onDraw uses.
 */
package com.raldeno.productslice.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.withSave

import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.ui.utils.sp2px
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.boldSpan
import com.raldeno.appkit.utils.newStaticLayout
import com.raldeno.productslice.R

class AddToBagView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG)
    /**
     * Stays null until onSizeChanged builds it, and onDraw skips the label while it is null.
     */
    var atbTextStaticLayout: StaticLayout? = null

    private val circleBound = RectF()
    private var circleDiameter = 100.dp2px
    private val circleStrokeWidth = 2.dp2px
    /**
     * Each assignment invalidates, so every animation frame that loadingAnimation writes here
     * causes a redraw.
     */
    private var circleAngle = 0F
        private set(value) {
            field = value
            invalidate()
        }

    private val bagIconDrawable = drawable(R.drawable.add_to_bag_animation_icon)
    private var bagIconSize = 36.dp2px
    /**
     * Goes 1 to 1.2 and back to 1 during the success pulse, and onDraw scales the icon about the
     * circle centre.
     */
    private var bagIconScale = 1F
        private set(value) {
            field = value
            invalidate()
        }

    private val atbPaddingTop = dimen(R.dimen.spacing_XS_PLUS)
    private val atbText: CharSequence = boldSpan(localizedString(R.string.pandakit_add_to_bag))

    /**
     * When false, onDraw grows the arc from the top by circleAngle; when true, it shrinks the arc
     * from its tail.
     */
    var isErasing = false
    var isHiding = false
    private var isAtbSuccess = false
    /**
     * Set when a pass ends while the view is detached, so that onAttachedToWindow can resume the
     * loop.
     */
    private var isLoadingSuspended = false

    // Alternates between drawing and erasing the circle until hiding is requested
    private val loadingAnimation = ObjectAnimator.ofFloat(this, "circleAngle", 0F, 360F).apply {
        // Each pass lasts 750ms, so one full draw-and-erase cycle takes 1500ms.
        duration = 750
        addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // The end sequence starts only after a drawing pass, when the full circle is
                // showing. If hide() comes during an erasing pass, one more drawing pass runs
                // first.
                if (isHiding && !isErasing) {
                    Logger.debug("circle ended")
                    playCircleEndAnimation()
                }
                else {
                    Logger.debug("circle restarted")
                    // Flipping the flag before restarting makes onDraw read the same 0 to 360
                    // sweep the opposite way on the next pass.
                    isErasing = !isErasing
                    if (isAttachedToWindow) {
                        this@apply.start()
                    } else {
                        isLoadingSuspended = true
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
    }

    /**
     * This animator changes only the paint alpha and does not invalidate. Redraws come from
     * scaleBagIconAnimator, which runs alongside it for longer.
     */
    private val atbTextAnimation = ObjectAnimator.ofInt(textPaint, "alpha", 0, 255).apply {
        duration = 300
    }

    private val scaleXVH = PropertyValuesHolder.ofFloat("scaleX", 1F, 0F)
    private val scaleYVH = PropertyValuesHolder.ofFloat("scaleY", 1F, 0F)
    private val alphaVH = PropertyValuesHolder.ofFloat("alpha", 1F, 0F)
    private val hideAnimator = ObjectAnimator.ofPropertyValuesHolder(this, scaleXVH, scaleYVH, alphaVH).apply {
        duration = 300
    }

    private val scaleBagIconAnimator = ObjectAnimator.ofFloat(this, "bagIconScale", 1F, 1.2f, 1f).apply {
        duration = 700
    }

    private val animatorSetHidingSucceed = AnimatorSet().apply {
        addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                doOnHideEnd()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
    }
    private val animatorSetHidingFailed = AnimatorSet().apply {
        addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                doOnHideEnd()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
    }

    /**
     * Stored by hide() and cleared by loading(), so that cancelling an end sequence cannot run an
     * earlier caller's callback.
     */
    var onHideAnimationEnd: (() -> Unit)? = null

    init {
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.style = Paint.Style.STROKE
        paint.color = colorInt(R.color.text3)
        paint.strokeWidth = 2.dp2px

        textPaint.typeface = ResourcesCompat.getFont(context, R.font.noto_sans_bold)
        textPaint.textSize = 18.sp2px
        textPaint.color = colorInt(R.color.text3)
        // Set after the colour, because setting a colour also sets the alpha. This keeps the label
        // invisible until the success fade.
        textPaint.alpha = 0

        // The icon pulse and the label fade start together. The shrink-and-fade starts after the
        // 700ms pulse ends.
        animatorSetHidingSucceed.play(scaleBagIconAnimator).with(atbTextAnimation).before(hideAnimator)
        animatorSetHidingFailed.play(hideAnimator)
    }

    /**
     * The callback is cleared before the cancels, because a cancelled set still ends and calls
     * doOnHideEnd. Visibility is set afterwards, so the GONE that doOnHideEnd applies is undone.
     */
    fun loading() {
        onHideAnimationEnd = null
        animatorSetHidingSucceed.cancel()
        animatorSetHidingFailed.cancel()

        visibility = VISIBLE
        isHiding = false
        isErasing = false

        scaleX = 1F
        scaleY = 1F
        alpha = 1F
        textPaint.alpha = 0

        circleAngle = 0F
        bagIconScale = 1F

        loadingAnimation.start()
    }

    /**
     * Only records the outcome and the callback. Nothing plays until loadingAnimation's end
     * listener sees isHiding at the end of a drawing pass.
     */
    fun hide(atbSuccess: Boolean, onAnimationCompleted: () -> Unit) {
        onHideAnimationEnd = onAnimationCompleted
        isAtbSuccess = atbSuccess
        isHiding = true
    }

    private fun doOnHideEnd() {
        try {
            visibility = GONE
            onHideAnimationEnd?.invoke()
        } catch (e: Exception) {
        }
    }

    private fun playCircleEndAnimation() {
        if(isAtbSuccess) {
            animatorSetHidingSucceed.start()
        }
        else {
            animatorSetHidingFailed.start()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.apply {
            // For example, when erasing at circleAngle 90, the arc starts at 0° (three o'clock)
            // and sweeps 270° back to the top. The visible arc therefore shrinks clockwise from
            // its tail.
            if(!isErasing) {
                drawArc(circleBound, -90f, circleAngle, false, paint)
            }
            else {
                drawArc(circleBound, circleAngle - 90f, 360f - circleAngle, false, paint)
            }

            val scale = bagIconScale
            val pivotX = circleBound.centerX()
            val pivotY = circleBound.centerY()
            // withSave restores the canvas, so the icon scale does not affect the label drawn
            // below.
            withSave {
                scale(scale, scale, pivotX, pivotY)
                bagIconDrawable?.draw(canvas)
            }


            // Offsets the label below the circle by the circle height plus the top padding.
            val atbDy = circleBound.height() + atbPaddingTop
            withSave {
                translate(0f, atbDy)
                atbTextStaticLayout?.draw(canvas)
            }
        }
    }

    /**
     * Resumes a loop that stopped because a pass ended while the view was detached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isLoadingSuspended) {
            isLoadingSuspended = false
            loadingAnimation.start()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val textHeight = textPaint.fontMetrics.run { descent - ascent }
        // The height is the circle diameter, the padding and the font's line height, plus twice
        // the stroke width for the stroke above and below. The width is left as super measured it.
        val totalHeight = circleDiameter + atbPaddingTop + textHeight + circleStrokeWidth * 2
        setMeasuredDimension(measuredWidth, totalHeight.toInt())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // This centres the circle horizontally. For example, w=400px with a 300px diameter gives
        // left 50 and right 350. The top sits at the stroke width so the stroke is not clipped.
        val left = (w - circleDiameter) / 2f
        circleBound.set(left, circleStrokeWidth, w - left, circleStrokeWidth + circleDiameter)

        val centerX = circleBound.centerX()
        val centerY = circleBound.centerY()
        // The icon gets a bagIconSize square centred on the circle.
        bagIconDrawable?.setBounds((centerX - bagIconSize/2f).toInt(), (centerY - bagIconSize/2f).toInt(),
            (centerX + bagIconSize/2f).toInt(), (centerY + bagIconSize/2f).toInt())

        // The label is laid out across the full view width and centred, and is rebuilt on each
        // size change.
        atbTextStaticLayout = newStaticLayout(atbText, textPaint, w, Layout.Alignment.ALIGN_CENTER, 0F, 1F)
    }
}
