package com.raldeno.pandakit.utils

import android.view.View

/** How much of a view is on screen, as impression tracking counts it. */
enum class VisibilityType {
    NOT_VISIBLE,
    VISIBLE,
    MORE_THAN_HALF_VISIBLE
}

fun View.getVisibilityType(): VisibilityType = visibilityType
