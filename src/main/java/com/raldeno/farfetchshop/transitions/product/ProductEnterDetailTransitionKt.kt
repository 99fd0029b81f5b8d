/*
 * A Visibility transition that animates the product detail content in from where a shared image
 * sits. The constructor records the shared ImageView's screen position and size at construction
 * time, so it has to be created while that view is still laid out at the start point. onAppear
 * copies the shared image into the carousel placeholder and scales the carousel's parallax content
 * from the shared view's size up to full size. At the same time it moves the appearing view along
 * an arc from near that screen position to its laid-out place and fades it in. resetSharedView
 * sets a drawable on the shared view and redraws it.
 */
package com.raldeno.farfetchshop.transitions.product

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.transition.ArcMotion
import androidx.transition.TransitionValues
import androidx.transition.Visibility

import com.raldeno.branding.FFbToolbar
import com.raldeno.branding.pdp.FFbPDPCarousel
import com.raldeno.farfetchshop.R

class ProductEnterDetailTransitionKt constructor(
    private val sharedView: ImageView
) : Visibility() {
    private val screenLocation = IntArray(2)
    /**
     * Only the width and height of these bounds are used, to derive the starting scale; the
     * coordinates themselves are relative to the shared view's parent.
     */
    private val sharedBounds: RectF

    init {
        // The transition is limited to the parent fragment container, and toolbar views of this
        // class are excluded.
        addTarget(R.id.ff_parent_fragment)
        excludeTarget(FFbToolbar::class.java, true)

        sharedView.getLocationOnScreen(screenLocation)
        sharedBounds = RectF(
            sharedView.left.toFloat(), sharedView.top.toFloat(),
            sharedView.right.toFloat(), sharedView.bottom.toFloat()
        )
    }

    override fun onAppear(
        sceneRoot: ViewGroup, view: View, startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {

        // Without end values there is nothing to animate into, so the view appears with no
        // animation.
        endValues ?: return null

        val carousel = view.findViewById<FFbPDPCarousel>(R.id.carousel)
        val transitionPlaceHolder = carousel?.transitionPlaceHolder
        val parallaxContent = carousel?.findViewById<RelativeLayout>(com.raldeno.branding.R.id.parallaxContent)
        if (transitionPlaceHolder != null && parallaxContent != null) {
            // The same drawable instance goes on both views, so the alpha animation on the shared
            // view's drawable below also affects what the placeholder shows.
            sharedView.drawable?.let {
                transitionPlaceHolder.setImageDrawable(it)
            }
            // This is the shared width divided by the placeholder width. For example, 300 px over
            // 1000 px gives 0.3, so the content starts at 30% size. A zero-sized placeholder
            // yields Infinity or NaN (0/0), and the check below rejects that.
            val scaleX = sharedBounds.width() / transitionPlaceHolder.width
            val scaleY = sharedBounds.height() / transitionPlaceHolder.height

            if (scaleX.isNaN() || scaleY.isNaN() || scaleX.isInfinite() || scaleY.isInfinite() ) {
                return null
            }

            val startX = screenLocation[0]
            val startY = screenLocation[1]

            // This is an offset subtracted from the arc's start point. For example, with scaleX
            // 0.3 and a parallax width of 1000, (1.1 - 0.3) * 1000 / 2 = 400, so the arc starts
            // 400 px left of the shared view's screen x.
            val endScale = (1.1f - scaleX) * parallaxContent.width / 2
            val endScaleY = (1.15f - scaleY) * parallaxContent.height / 2
            val carouselAnimator = ObjectAnimator.ofPropertyValuesHolder(
                parallaxContent,
                PropertyValuesHolder.ofFloat("scaleX", scaleX, 1f),
                PropertyValuesHolder.ofFloat("scaleY", scaleY, 1f)
            )
            val fadeInAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
            val alphaOnPlaceholderAnimator = ObjectAnimator.ofInt(sharedView.drawable, "alpha", 50, 255)

            // The arc ends at translation 0,0, so the view finishes at its laid-out position.
            val path = ArcMotion().getPath(startX - endScale, startY - endScaleY, 0f, 0f)
            val translationAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, View.TRANSLATION_Y, path)

            val animator = AnimatorSet()
            animator.run {
                playTogether(
                    translationAnimator,
                    carouselAnimator,
                    fadeInAnimator,
                    alphaOnPlaceholderAnimator
                )
                // All four animators share one accelerate-decelerate interpolator and a 300 ms
                // duration.
                setInterpolator(AccelerateDecelerateInterpolator())
                duration = 300L
            }
            return animator
        } else {
            return null
        }
    }

    fun resetSharedView(image: Drawable?) {
        sharedView.setImageDrawable(image)
        sharedView.invalidate()
    }

    companion object
}
