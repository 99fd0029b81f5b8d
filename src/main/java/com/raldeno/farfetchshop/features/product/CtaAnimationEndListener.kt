package com.raldeno.farfetchshop.features.product

import android.animation.Animator
import com.raldeno.farfetchshop.features.home.MainActivity

class CtaAnimationEndListener(private val fragment: BaseProductFragment<*>) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}

    /**
     * Nothing happens without an activity callback; only a MainActivity host repositions its flash
     * component, against the anchor view of its visible screen.
     */
    override fun onAnimationEnd(animation: Animator) {
        fragment.mActivityCallback?.let {
            if (it is MainActivity) {
                it.updateFlashComponentPosition()
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {}

}
