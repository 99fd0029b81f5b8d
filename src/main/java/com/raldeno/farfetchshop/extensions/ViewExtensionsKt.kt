/*
 * Adds a rough on-screen test for views and a debounced click listener with a default interval.
 */
package com.raldeno.farfetchshop.extensions

import android.graphics.Rect
import android.view.View
import com.raldeno.ui.listeners.DebounceClickListener

fun View.viewIsOnScreen(minimumPercentVisible: Float = 1f): Boolean {
    if (!isShown) return false
    val hightScreen = resources.displayMetrics.heightPixels
    val positionY = Rect().also { getGlobalVisibleRect(it) }.top
    // Only the top edge is compared to screen height: with a 2000 px screen, top 1500 and height
    // 600, 0.5 passes (1800) but 1.0 fails (2100).
    return hightScreen > positionY + (height * minimumPercentVisible)
}

@JvmOverloads
fun View.setDebounceClickListener(
    interval: Int = 600,
    clickListener: View.OnClickListener,
) {
    setOnClickListener(DebounceClickListener(interval.toLong(), clickListener))
}
