/*
 * Holds one address row, made of a swipe view that wraps an address card, with an extra-info badge
 * added into the card's address_info_layout below a top margin. The adapter shows and hides the
 * badge through showExtraInfo and hideExtraInfo.
 */
package com.raldeno.farfetchshop.features.me

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.FFbSwipeView
import com.raldeno.branding.R
import com.raldeno.branding.widgets.FFbAddressCard
import com.raldeno.branding.widgets.FFbCardExtraInfo

class MeAddressesVH(parent: View, animateView: Boolean) : RecyclerView.ViewHolder(
    FFbSwipeView(
        parent.context,
        FFbAddressCard(parent.context),
        true,
        animateView,
        { false }
    ).prepareAddressView()
) {
    val extraInfo = FFbCardExtraInfo(parent.context)
    // Exposed as plain fields to Java callers.
    @JvmField
    val swipeView = itemView as FFbSwipeView
    @JvmField
    val cell = swipeView.swipeView as FFbAddressCard

    init {
        extraInfo.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                0,
                parent.context.resources.getDimension(R.dimen.spacing_C12).toInt(),
                0,
                0
            )
        }
        cell.findViewById<LinearLayout>(R.id.address_info_layout).addView(extraInfo)

        // When the row gains focus, it asks for a new layout and requests focus again.
        itemView.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v.requestLayout()
                v.requestFocus()
            }
        }
    }

    // Shows or hides the badge by the flag, then sets its text from the string resource.
    fun showExtraInfo(@StringRes text: Int, show: Boolean) {
        extraInfo.showExtraInfo(show)
        extraInfo.setExtraInfo(text)
    }

    fun hideExtraInfo() {
        extraInfo.showExtraInfo(false)
    }
}
