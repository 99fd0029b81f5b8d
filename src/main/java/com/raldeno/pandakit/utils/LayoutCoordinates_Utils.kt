package com.raldeno.pandakit.utils

import android.graphics.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot

/** Whether at least half of this layout's width and height lies inside [rootRect], in root coordinates. */
fun LayoutCoordinates.isMoreThanHalfVisible(rootRect: Rect): Boolean {
    if (!isAttached || size.width <= 0 || size.height <= 0) return false
    val bounds = boundsInRoot()
    val visibleWidth = minOf(bounds.right, rootRect.right.toFloat()) - maxOf(bounds.left, rootRect.left.toFloat())
    val visibleHeight = minOf(bounds.bottom, rootRect.bottom.toFloat()) - maxOf(bounds.top, rootRect.top.toFloat())
    return visibleWidth * 2 >= size.width && visibleHeight * 2 >= size.height
}
