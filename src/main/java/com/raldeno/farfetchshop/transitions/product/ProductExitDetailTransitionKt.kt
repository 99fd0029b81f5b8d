/*
 * A Visibility transition that animates the product detail view out toward the shared image's
 * position. The constructor captures the shared view's screen location and size. onDisappear first
 * copies the carousel placeholder image back into the shared view. It then shrinks the
 * disappearing view to the shared view's size, moves it along an arc onto that view's position,
 * fades it out and slides the CTA button layout down, all as one 400 ms set.
 */
package com.raldeno.farfetchshop.transitions.product

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView

import androidx.transition.ArcMotion
import androidx.transition.TransitionValues
import androidx.transition.Visibility

import com.raldeno.branding.FFbToolbar
import com.raldeno.branding.pdp.FFbPDPCarousel
import com.raldeno.farfetchshop.R

class ProductExitDetailTransitionKt constructor(
    private val sharedView: ImageView
) : Visibility() {
    private val screenLocation = IntArray(2)
    private val windowLocation = IntArray(2)
    private val sharedBounds: RectF

    init {
        addTarget(R.id.ff_parent_fragment)
        excludeTarget(FFbToolbar::class.java, true)

        sharedView.getLocationOnScreen(screenLocation)
        sharedBounds = RectF(sharedView.left.toFloat(), sharedView.top.toFloat(),
            sharedView.right.toFloat(), sharedView.bottom.toFloat()
        )
    }

    override fun onDisappear( sceneRoot: ViewGroup, view: View, startValues: TransitionValues?,
                                     endValues: TransitionValues?): Animator? {

        // Without start values there is no animator, and the view is removed immediately.
        startValues ?: return null

        view.getLocationInWindow(windowLocation)

        val carousel = view.findViewById<FFbPDPCarousel>(R.id.carousel)
        val imageView = carousel.transitionPlaceHolder

        imageView?.drawable?.let {
            sharedView.setImageDrawable(it)
            sharedView.invalidate()
        }

        // The scale is relative to the whole disappearing view. For example, 300 / 1000 gives 0.3.
        // A zero width or height gives NaN or Infinity and returns null.
        val scaleX = sharedBounds.width() / view.width
        val scaleY = sharedBounds.height() / view.height

        if (scaleX.isNaN() || scaleY.isNaN() || scaleX.isInfinite() || scaleY.isInfinite() ) {
            return null
        }

        // This converts the shared view's screen position into an offset from this view's window
        // position. For example, screen (100, 500) minus window (0, 200) gives (100, 300).
        val startX = screenLocation[0] - windowLocation[0]
        val startY = screenLocation[1] - windowLocation[1]

        // Scaling uses the default centre pivot, so the shrunk view's left edge sits (1 - scale) *
        // width / 2 inside its bounds. For example, width 1000 and scale 0.3 give 350. Subtracting
        // this makes the scaled view's corner land on the shared view.
        val endX = (1f - (scaleX *1f) ) * view.width / 2
        val endY = (1f - (scaleY *1f)) * view.height / 2

        val transitionAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, View.TRANSLATION_Y,
            ArcMotion().getPath(0f, 0f, startX - endX, startY - endY))
        val scaleAnimator: Animator = ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat("scaleX", 1f, scaleX),
            PropertyValuesHolder.ofFloat("scaleY", 1f, scaleY))

        val fadeAnimator = ObjectAnimator.ofFloat(view, "alpha",
            1F, 0F)

        // If the layout is missing, no animation runs at all, even though the shared view's image
        // has already been replaced above.
        val buttons = view.findViewById<View?>(R.id.ctaButtonLayout) ?: return null

        // With a single value, translationY animates from its current value to the layout's bottom
        // coordinate.
        val buttonsAnimator: Animator = ObjectAnimator.ofFloat(buttons, "translationY", buttons.bottom.toFloat())

        val animator = AnimatorSet()
        animator.playTogether(buttonsAnimator, scaleAnimator,
            transitionAnimator, fadeAnimator)
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration  = 400
        return animator
    }

    companion object
}
