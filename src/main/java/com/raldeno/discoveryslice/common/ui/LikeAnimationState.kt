/*
 * Animation states of the like control; STATIC is its only value.
 */
package com.raldeno.discoveryslice.common.ui

enum class LikeAnimationState {
    STATIC
}
