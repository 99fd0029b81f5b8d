package com.raldeno.loyaltyslice.models

/** Callbacks of the tier (spend level) card of the loyalty center. */
interface AccessTierActions {
    fun onTierColorChanged(color: Int)

    fun onGrowthDetailClick()

    fun onAccessVideoClick()

    fun getNextScrollingTips()

    /** Leaves the upgrade presentation for the current tier's. */
    fun updateTierData()
}
