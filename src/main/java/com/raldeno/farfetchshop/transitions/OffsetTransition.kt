/*
 * Visibility transition that fades a view while sliding it vertically by a fixed offset. Appearing
 * views fade in while moving from their translation plus the offset to zero. Disappearing views
 * fade out while moving from their current translation to that translation plus the offset. Both
 * directions build their animator through createOffsetAnimation, which plays only the fade when
 * there is no vertical movement.
 */
package com.raldeno.farfetchshop.transitions

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Path
import android.view.View
import android.view.ViewGroup

import androidx.transition.TransitionValues
import androidx.transition.Visibility

class OffsetTransition(private val offSet: Int) : Visibility() {
    override fun onAppear(
        sceneRoot: ViewGroup,
        view: View,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {

        // With no end state there is nothing to animate in, so no animator is returned.
        if (endValues == null) return null

        val alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)

        return createOffsetAnimation(alpha, view, view.translationY + offSet, 0f)
    }

    override fun onDisappear(
        sceneRoot: ViewGroup,
        view: View,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {

        if (startValues == null) return null

        val alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f)

        return createOffsetAnimation(
            alpha,
            view,
            view.translationY,
            view.translationY + offSet
        )
    }

    companion object {

        fun createOffsetAnimation(anim: ObjectAnimator, view: View, y0: Float, y1: Float): AnimatorSet {

            val animSet = AnimatorSet()

            // Example: an offset of 0 on disappear gives equal y0 and y1, so only the fade plays.
            if (y0 == y1) {
                animSet.play(anim)
            } else {

                val x0 = view.translationX
                val x1 = view.translationX

                // The view jumps to the start position immediately, before the animator runs.
                view.translationY = y0
                view.translationX = x0

                val path = Path()
                path.moveTo(x0, y0)
                path.lineTo(x1, y1)

                val anim2 = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, View.TRANSLATION_Y, path)

                animSet.playTogether(anim2, anim)
            }

            return animSet
        }
    }
}
