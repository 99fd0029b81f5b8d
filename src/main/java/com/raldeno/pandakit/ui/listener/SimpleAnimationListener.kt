/*
 * Gives Animation.AnimationListener empty bodies for all three callbacks, so a subclass overrides
 * only the events it needs.
 */
package com.raldeno.pandakit.ui.listener

import android.view.animation.Animation

/**
 * The simple version of "Animation.AnimationListener"
 */
open class SimpleAnimationListener : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {}
    override fun onAnimationStart(animation: Animation?) {}
}
