package com.raldeno.core.utils.fragments

import android.view.View

/**
 * Pairs a [View] with the transition name to use for a shared element transition.
 */
data class SharedElement(val view: View, val transitionName: String)
