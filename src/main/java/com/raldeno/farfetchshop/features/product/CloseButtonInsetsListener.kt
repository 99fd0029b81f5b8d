/*
 * Shifts a view's end margin by the display cutout on its end side and passes the insets on
 * unconsumed.
 */
package com.raldeno.farfetchshop.features.product

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

/** Moves the zoom close button clear of a display cutout on its end side. */
class CloseButtonInsetsListener(private val activity: Activity) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
        val isRtl = activity.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // In a right-to-left layout the end is the left edge. For example, a 60 px cutout on the
        // right in a left-to-right layout sets marginEnd to 60.
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> { marginEnd = if (isRtl) cutout.left else cutout.right }
        return insets
    }
}
