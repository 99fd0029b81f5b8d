/*
 * Jumps the animatable straight to zero, without animating, and stops any running animation.
 */
package com.raldeno.homeslice.views.tinder

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun Animatable<Float, AnimationVector1D>.TinderCardResetOffset() {
    this.snapTo(0F)
}
