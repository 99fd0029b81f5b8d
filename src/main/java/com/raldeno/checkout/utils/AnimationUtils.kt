package com.raldeno.checkout.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

object AnimationUtils {

    private const val ANIM_DURATION_MEDIUM = 500L

    /**
     * Makes [view] visible and fades it in from transparent; the caller starts the animator.
     */
    @JvmStatic
    fun fadeInAnimation(view: View): Animator {
        view.alpha = 0f
        view.visibility = View.VISIBLE
        return ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(ANIM_DURATION_MEDIUM)
    }
}
