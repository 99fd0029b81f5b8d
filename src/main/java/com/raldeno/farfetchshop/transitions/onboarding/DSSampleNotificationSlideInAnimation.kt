package com.raldeno.farfetchshop.transitions.onboarding

import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation

/**
 * Animation Set that slides the view in horizontally from one parent width away
 * (from the left in RTL, from the right otherwise) while fading it in.
 *
 * The start is delayed by [animationDelay] for every position of [index].
 */
class DSSampleNotificationSlideInAnimation(
    isRtl: Boolean,
    slideAnimationDuration: Long,
    alphaAnimationDuration: Long,
    animationDelay: Long,
    index: Int,
) : AnimationSet(false) {

    /**
     * Children keep their own durations; the set's startOffset below delays both together.
     */
    init {
        // RTL starts one parent width to the left (-1f), otherwise one to the right (1f); both end
        // at the laid-out position.
        val slideAnimation: Animation =
            if (isRtl) {
                TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, -1f,
                    Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f,
                )
            } else {
                TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 1f,
                    Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f,
                )
            }.apply {
                duration = slideAnimationDuration
                fillAfter = true
            }

        val alphaAnimation = AlphaAnimation(0f, 1f).apply {
            duration = alphaAnimationDuration
            fillAfter = true
        }

        addAnimation(slideAnimation)
        addAnimation(alphaAnimation)
        // Staggers items by position: a delay of 100 ms with index 3 starts at 300 ms.
        startOffset = if (index == 0) {
            0
        } else {
            animationDelay * index
        }
    }
}
