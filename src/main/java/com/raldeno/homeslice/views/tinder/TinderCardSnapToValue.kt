/*
 * Jumps the animatable to a Double value narrowed to Float, with no animation in between.
 */
package com.raldeno.homeslice.views.tinder

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun Animatable<Float, AnimationVector1D>.TinderCardSnapToValue(value: Double) {
    snapTo(value.toFloat())
}
