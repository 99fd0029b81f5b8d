/*
 * Draws an overlay with a spinning arc around a circle and, on success, a Lottie animation plus a
 * fading label below it. show() runs showAnimatorSet, which resets the angles, text alpha and
 * Lottie progress, fades the view in, then loops circleAnimatorSet with no end. hide() ends that
 * loop and rewires exitAnimator so that, once finished, it sets the view GONE and calls the
 * caller's callback. onSizeChanged must run before drawing, because it fills circleBounds and
 * builds the text layout that onDraw reads. The angle setters invalidate, so each animator frame
 * triggers a redraw.
 */
package com.raldeno.pandakit.ui.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.withTranslation
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.dimenSp
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.boldSpan
import com.raldeno.appkit.utils.newStaticLayout
import com.raldeno.pandakit.R

class AddToBagView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    companion object {
        private const val ATB_TEXT_ANIMATION_START_DELAY_DURATION = 100L
        private const val ATB_TEXT_ANIMATION_DURATION = 200L
        private const val ATB_SUCCEED_TEXT_DISPLAY_DURATION = 400L
        private const val ENTER_EXIT_DURATION = 100L
        private const val CIRCLE_ANIMATION_DURATION = 1000L
        private const val CIRCLE_START_ANGLE_INITIAL = -90f // the top of the circle
        private const val CIRCLE_END_ANGLE = 270f // the top of the circle, one full turn later

        /**
         * Fixed in the companion, so all instances share them; circleDiameter is both the side of
         * circleBounds and the width the Lottie drawable is scaled to.
         */
        private val circleDiameter = 88.dp2px
        private val circleStrokeWidth = 2.dp2px
        private val atbPaddingTop = dimen(R.dimen.spacing_XXXS)
        private val viewTopOffset = dimen(R.dimen.spacing_S)

    }

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Its alpha is driven by textFadeInAnimator through the "alpha" property, so the label stays
     * invisible until the success path of hide().
     */
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG)
    /**
     * Stays null until onSizeChanged, and onDraw skips the label while it is null.
     */
    private var layout: StaticLayout? = null
    /**
     * Lazy, so the asset is parsed synchronously the first time it is touched, either at the first
     * draw or at the start of show(), whichever comes first.
     */
    private val succeedTickLottie by lazy {
        LottieDrawable().apply {
            setComposition(
                LottieCompositionFactory
                    .fromAssetSync(context.applicationContext, "atb_morph.json")
                    .value
            )
            // Lottie frames do not redraw the host view by themselves, so each progress update
            // invalidates it.
            addAnimatorUpdateListener {
                this@AddToBagView.invalidate()
            }
        }
    }

    private val circleBounds = RectF()

    private var startAngle = CIRCLE_START_ANGLE_INITIAL
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Starts equal to startAngle, giving a sweep of zero, so no arc is drawn before the loop
     * starts.
     */
    private var endAngle = CIRCLE_START_ANGLE_INITIAL
        set(value) {
            field = value
            invalidate()
        }

    // add to bag label shown below the circle
    private val text: CharSequence = localizedString(R.string.pandakit_add_to_bag).boldSpan()

    /**
     * Fades the label in over 200 ms after a 100 ms delay; only the success branch of hide()
     * starts it.
     */
    private val textFadeInAnimator = ObjectAnimator.ofInt(textPaint, "alpha", 0, 255).apply {
        duration = ATB_TEXT_ANIMATION_DURATION
        startDelay = ATB_TEXT_ANIMATION_START_DELAY_DURATION
    }
    private val enterAnimator: ObjectAnimator =
        ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The view may be GONE from an earlier exit, so it is made visible at alpha 0
                    // before the fade to 1.
                    this@AddToBagView.visibility = VISIBLE
                    this@AddToBagView.alpha = 0f
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            duration = ENTER_EXIT_DURATION

        }
    private val exitAnimator =
        ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).apply {
            duration = ENTER_EXIT_DURATION
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // hide() removes this listener and replaces it, so it only applies if
                    // exitAnimator runs before any hide() call.
                    this@AddToBagView.visibility = GONE
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }

    /**
     * Both angles run from -90 to 270 in 1000 ms and repeat forever. The end angle decelerates and
     * so leads, while the start angle accelerates and catches up. The sweep therefore grows, then
     * shrinks back to zero at each cycle boundary, where both angles are equal.
     */
    private val circleAnimatorSet = AnimatorSet().apply {
        playTogether(
            ObjectAnimator.ofFloat(
                this@AddToBagView,
                "startAngle",
                CIRCLE_START_ANGLE_INITIAL,
                CIRCLE_END_ANGLE
            ).apply {
                repeatCount = ValueAnimator.INFINITE
                duration = CIRCLE_ANIMATION_DURATION
                interpolator = AccelerateInterpolator(0.75f)
            },
            ObjectAnimator.ofFloat(
                this@AddToBagView,
                "endAngle",
                CIRCLE_START_ANGLE_INITIAL,
                CIRCLE_END_ANGLE
            ).apply {
                repeatCount = ValueAnimator.INFINITE
                duration = CIRCLE_ANIMATION_DURATION
                interpolator = DecelerateInterpolator(0.55f)
            }
        )
    }
    private val showAnimatorSet = AnimatorSet().apply {
        playSequentially(
            enterAnimator,
            circleAnimatorSet
        )
        // Resets all visible state on each start, so a show() after an earlier success hide()
        // begins with an empty arc, a hidden label and the Lottie at frame zero.
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                startAngle = CIRCLE_START_ANGLE_INITIAL
                endAngle = CIRCLE_START_ANGLE_INITIAL
                textPaint.alpha = 0
                succeedTickLottie.progress = 0f
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    init {

        strokePaint.run {
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            color = colorInt(R.color.fill1)
            strokeWidth = circleStrokeWidth
        }

        textPaint.run {
            typeface = ResourcesCompat.getFont(context, R.font.noto_sans_bold)
            textSize = dimenSp(R.dimen.font_medium)
            color = colorInt(R.color.text1)
            // This is set after color, because setting the color also replaces the alpha with the
            // color's own alpha.
            alpha = 0
        }

        background = drawable(R.color.bg_atb_animation)

    }


    fun hide(atbSucceed: Boolean, onAnimationCompleted: () -> Unit) {
        // The circle loop never finishes by itself, so it has to be stopped here.
        circleAnimatorSet.end()
        exitAnimator.run {
            // The success branch sets a 400 ms delay on this shared animator, so it is cleared
            // here for a later failure hide().
            startDelay = 0
            // Drops the default listener and any callback from an earlier hide(), so only this
            // call's callback runs.
            removeAllListeners()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    this@AddToBagView.visibility = GONE
                    onAnimationCompleted.invoke()
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }

        if (atbSucceed) {
            succeedTickLottie.playAnimation()
            // Timeline: the label fades in from 100 ms to 300 ms, the exit waits 400 ms, then
            // fades from 700 ms to 800 ms, and only then is the callback invoked.
            AnimatorSet().apply {
                playSequentially(
                    textFadeInAnimator,
                    exitAnimator.apply {
                        startDelay = ATB_SUCCEED_TEXT_DISPLAY_DURATION
                    }
                )
            }.also {
                it.start()
            }
        } else {
            // On failure, the view fades straight out in 100 ms with no label or Lottie.
            exitAnimator.start()
        }
    }

    fun show() {
        showAnimatorSet.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This undoes the pause from onDetachedFromWindow; if the set is not paused, resume has no
        // effect.
        showAnimatorSet.resume()
    }

    override fun onDetachedFromWindow() {
        // The circle loops until hide(); paused while detached, it no longer holds the view.
        showAnimatorSet.pause()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return

        // withTranslation saves and restores the canvas, so the scale below does not leak into the
        // arc or label drawing.
        canvas.withTranslation(circleBounds.left, circleBounds.top) {
            succeedTickLottie.let {
                val w = it.intrinsicWidth
                // Intrinsic width is not positive until a composition is set, and this guard
                // avoids dividing by zero. Example: width 200 with diameter 264 gives a scale of
                // 1.32.
                if (w > 0) {
                    val scale = circleDiameter.toFloat() / w.toFloat()
                    canvas.scale(scale, scale)
                    it.draw(canvas)
                }
            }
        }
        // The sweep is the gap between the two animated angles; it is zero before show() and at
        // each loop boundary.
        canvas.drawArc(circleBounds, startAngle, endAngle - startAngle, false, strokePaint)
        // The label is laid out across the full view width and centered, starting atbPaddingTop
        // below the circle.
        canvas.withTranslation(0f, circleBounds.bottom + atbPaddingTop) {
            layout?.draw(canvas)
        }


    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // left and top of the circle bounds, centering the circle and the text below it
        val cx = (w.toFloat() - circleDiameter) / 2f
        // textSize stands in for the label height. Example: h=1000, diameter 264, textSize 40,
        // padding 8 gives (1000-264-40-8)/2 = 344, and the result is then raised by viewTopOffset.
        val cy = (h.toFloat() - circleDiameter - textPaint.textSize - atbPaddingTop) / 2f - viewTopOffset
        circleBounds.left = cx
        circleBounds.top = cy
        // This mirrors the left edge, so the width equals circleDiameter, because w - cx = cx +
        // circleDiameter.
        circleBounds.right = w.toFloat() - cx
        circleBounds.bottom = circleDiameter + cy
        // The layout is rebuilt with the new width on each size change, because a StaticLayout's
        // width is fixed once built.
        layout = text.newStaticLayout(textPaint, w, Layout.Alignment.ALIGN_CENTER, 0f, 1f, false)

    }
}
