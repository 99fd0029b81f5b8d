package com.raldeno.pandakit.uimodel

import android.view.View

/** The top and bottom of [view] on the screen, in pixels. */
fun frameInfoFrom(view: View): Pair<Int, Int> {
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    return location[1] to location[1] + view.height
}
