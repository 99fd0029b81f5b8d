/*
 * Adapts Animator.AnimatorListener so subclasses implement only a no-argument onAnimationEnd. The
 * framework's end callback forwards to it, while cancel, repeat and start do nothing.
 */
package com.raldeno.branding.utils

import android.animation.Animator

abstract class FFbExpandableAnimation : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
        // not implemented
    }

    override fun onAnimationEnd(animation: Animator) {
        onAnimationEnd()
    }

    abstract fun onAnimationEnd()

    override fun onAnimationRepeat(animation: Animator) {
        // not implemented
    }

    override fun onAnimationStart(animation: Animator) {
        // not implemented
    }
}
