/*
 * Lets an RxJava observable wait on an Android animation by completing when the animation
 * finishes.
 */
package com.raldeno.farfetchshop.features.product

import android.animation.Animator
import io.reactivex.rxjava3.core.ObservableEmitter

// Completes the emitter once the animation has ended
internal class EmitterAnimatorListener(private val emitter: ObservableEmitter<*>) :
    Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        emitter.onComplete()
    }

    /**
     * Android's Animator calls onAnimationEnd after a cancel too, so a cancelled animation still
     * completes the emitter.
     */
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
