/*
 * Overlay panel that shows the original, discount and final totals, added straight to the window
 * manager as a translucent application window. show adds the view with a caller-given height and y
 * offset, then on the next frame slides the container up by its own height while the dim
 * background fades in. hide reverses that and removes the view when the animation ends. The
 * inAnimation flag, shared by show, hide and the tap listener, blocks overlapping transitions, and
 * eventListener is told before each show or hide.
 */
package com.raldeno.bagslice.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.utils.setTextOrGone
import com.raldeno.bagslice.R
import com.raldeno.bagslice.databinding.ViewPromotionDetailBinding

class PromotionDetailView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private lateinit var binding: ViewPromotionDetailBinding

    val dimBackground: View
    val clContainer: ConstraintLayout
    val originalTotalPriceText: TextView
    val discountText: TextView
    val totalText: TextView
    val closeIcon: ImageView

    private val windowManager: WindowManager
    /**
     * Created once and reused by every show; only height and y change per call.
     */
    private val layoutParams: WindowManager.LayoutParams

    /**
     * True from the start of show or hide until its completion or a caught failure.
     */
    var inAnimation: Boolean = false

    var eventListener: EventListener? = null

    init {
        binding = ViewPromotionDetailBinding.inflate(LayoutInflater.from(context), this)
        dimBackground = binding.dimBackground
        clContainer = binding.clContainer
        originalTotalPriceText = binding.tvOriginalTotalPriceValue
        discountText = binding.tvDiscountValue
        totalText = binding.tvTotalValue
        closeIcon = binding.ivClose

        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        layoutParams = WindowManager.LayoutParams()

        // Null or blank localized strings are mapped to null, so setTextOrGone receives null
        // rather than blank text.
        binding.tvTotalTipRight.setTextOrGone(
            localizedString(R.string.bag_bag_discount_detail_item3_subtitle).run {
                if (!isNullOrBlank()) {
                    this
                } else {
                    null
                }
            }
        )

        // Same blank-to-null mapping for the second tip line.
        binding.tvTotalTipBottom.setTextOrGone(
            localizedString(R.string.bag_bag_discount_detail_item3_subtitle_en).run {
                if (!isNullOrBlank()) {
                    this
                } else {
                    null
                }
            }
        )

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION
        // Not touch-modal and not focusable, so touches outside this window and key input go to
        // the windows beneath it.
        layoutParams.flags =
            WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        layoutParams.format = PixelFormat.TRANSLUCENT

        clipToPadding = true

        // Shared by the dim background and the close icon; taps during a transition are ignored.
        val onClickListener = OnClickListener {
            if (inAnimation) return@OnClickListener
            hide()
        }

        // Making the container clickable lets it consume its own taps.
        clContainer.isClickable = true

        dimBackground.setOnClickListener(onClickListener)

        closeIcon.setOnClickListener(onClickListener)
    }

    /**
     * Without isForce, the call returns if a transition is running or the view is not attached.
     * With isForce, the guard and the animation are skipped and the view is removed at once.
     */
    fun hide(animate: Boolean = true, isForce: Boolean = false) {
        if (!isForce && (inAnimation || parent == null)) return
        inAnimation = true

        try {
            eventListener?.beforePromotionDetailHide(this)
            if (isForce) {
                windowManager.removeView(this)
                inAnimation = false
            } else {
                // The completion rechecks parent because the view may already have been removed,
                // for example by a forced hide, during the 150 ms animation.
                updateSubviews(false, animate) {
                    if (parent != null) {
                        windowManager.removeView(this)
                    }
                    inAnimation = false
                }
            }
        } catch (e: Exception) {
            // Clearing the flag on any failure keeps later show or hide calls from being blocked.
            inAnimation = false
        }
    }

    fun show(height: Int = 0, y: Int = 0, animate: Boolean = true) {
        // A height of 0 is ignored, as is a call while the view is already attached or animating.
        if (inAnimation || parent != null || height == 0) return
        inAnimation = true

        try {
            layoutParams.apply {
                this.height = height
                this.y = y
            }

            windowManager.addView(this, layoutParams)
            eventListener?.beforePromotionDetailShow(this)
            // The animation is posted so it runs after layout, when clContainer.height has been
            // measured and is no longer 0.
            post {
                updateSubviews(true, animate) {
                    inAnimation = false
                }
            }
        } catch (e: Exception) {
            inAnimation = false
        }
    }

    fun setTotals(originalTotal: String, actualTotal: String, discountTotal: String) {
        originalTotalPriceText.text = originalTotal
        totalText.text = actualTotal
        discountText.text = discountTotal
    }

    // Private methods

    private fun updateSubviews(isShow: Boolean = true, animate: Boolean = true, completion: (() -> Unit)? = null) {
        // Show fades the dim from alpha 0 to 0.7 and moves the container from 0 up to minus its
        // height; hide runs the same values in reverse.
        val fromAlpha = if (isShow) ALPHA_0 else ALPHA_1
        val toAlpha = if (isShow) ALPHA_1 else ALPHA_0

        val fromTranslationY = if (isShow) 0f else -(clContainer.height.toFloat())
        val toTranslationY = if (isShow) -(clContainer.height.toFloat()) else 0f

        if (animate) {
            // Example: showing a 300 px container gives an alphaStep of about 0.0233 and a
            // translateStep of -10 px, so index 15 sets alpha 0.35 and translationY -150.
            val alphaStep = (toAlpha - fromAlpha) / STEPS
            val translateStep = (toTranslationY - fromTranslationY) / STEPS

            // An integer index from 0 to STEPS is animated over 150 ms, so the motion is split
            // into at most 30 discrete positions.
            val animator = ValueAnimator.ofInt(0, STEPS).apply {
                duration = ANIMATION_DURATION
                addUpdateListener {
                    val index = animatedValue as Int

                    dimBackground.alpha = fromAlpha + alphaStep * index
                    clContainer.translationY = fromTranslationY + translateStep * index

                    // The completion runs when the final index arrives; the callers use it to
                    // clear inAnimation and, on hide, to remove the view.
                    if (index == STEPS) {
                        completion?.invoke()
                    }
                }
            }

            animator.start()
        } else {
            // Without animation, the end state is applied at once and the completion runs
            // synchronously.
            dimBackground.alpha = toAlpha
            clContainer.translationY = toTranslationY

            completion?.invoke()
        }
    }

    // Interface

    interface EventListener {
        /**
         * Both callbacks have empty defaults, so implementers override only what they need. The
         * show callback fires after the view has been added, and the hide callback fires before
         * removal.
         */
        fun beforePromotionDetailShow(detailView: PromotionDetailView) {}
        fun beforePromotionDetailHide(detailView: PromotionDetailView) {}
    }

    // Companions

    companion object {
        private const val ALPHA_0 = 0f
        /**
         * This is the dim background's fully shown alpha, so the dim never becomes fully opaque.
         */
        private const val ALPHA_1 = 0.7f
        private const val ANIMATION_DURATION = 150L
        private const val STEPS = 30
    }
}
