package com.raldeno.loyaltyslice.viewmodels

import androidx.lifecycle.ViewModel
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appservice.user.UserTier
import com.raldeno.pandakit.utils.getTiers

/** The horizontal margin around a tier card's benefits, in pixels. */
val benefitMargin: Int get() = 32.dp2px.toInt()

/** The all-tiers page; [currentTierIndex] is the user's tier among getTiers(), -1 for none. */
class AllTiersViewModel(val currentTierIndex: Int) : ViewModel() {
    val currentTier: UserTier? get() = getTiers().getOrNull(currentTierIndex)

    /** The card the page scrolls to: the user's tier, or the first one. */
    val maxItemIndex: Int get() = currentTierIndex.coerceAtLeast(0)
}
