/*
 * Inflates child layouts without attaching them and installs a layout transition that animates
 * additions but not removals.
 */
package com.raldeno.farfetchshop.extensions

import android.animation.LayoutTransition
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.inflate(@LayoutRes id: Int): View =
    LayoutInflater.from(context).inflate(id, this, false)

fun ViewGroup.setLayoutTransition() {
    val transition = LayoutTransition()
    transition.disableTransitionType(LayoutTransition.DISAPPEARING)
    transition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
    // Layout changes are not animated up through parent containers.
    transition.setAnimateParentHierarchy(false)

    this.layoutTransition = transition
}
