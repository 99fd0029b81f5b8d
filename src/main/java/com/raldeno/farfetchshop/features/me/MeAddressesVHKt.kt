/*
 * Gives the swipe view and its inner swipeView the same full-width, wrap-height layout params and
 * a background. It then returns the swipe view so it can be passed straight to a ViewHolder.
 */
@file:JvmName("MeAddressesVHKt")

package com.raldeno.farfetchshop.features.me

import android.view.View
import android.widget.LinearLayout
import com.raldeno.branding.FFbSwipeView
import com.raldeno.branding.R
import com.raldeno.farfetchshop.extensions.getDrawable

fun FFbSwipeView.prepareAddressView(): View {
    val params = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    ).apply {
        setLayoutParams(this)
        swipeView.layoutParams = this
    }
    swipeView.background = R.drawable.ds_bg_secondary_light_bottom_line_margins_without_ripple.getDrawable()

    return this
}
