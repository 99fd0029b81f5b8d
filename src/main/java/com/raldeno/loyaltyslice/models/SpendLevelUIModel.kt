package com.raldeno.loyaltyslice.models

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.DatePattern
import com.raldeno.appservice.marketing.SpendLevel
import com.raldeno.appservice.user.UserTier
import com.raldeno.loyaltyslice.R
import com.raldeno.pandakit.utils.UserTierInfo
import com.raldeno.pandakit.utils.toPriceString

/** The tier card of the loyalty center: the user's spend in the period, drawn in [tierInfo]'s colours. */
data class SpendLevelUIModel(
    val spendLevel: SpendLevel,
    val isUpgraded: Boolean,
    val tierInfo: UserTierInfo?
) : AccessUIModel {
    override val viewType: Int get() = R.layout.view_spend_level

    /** Set when the page stops, so the tip animation ends. */
    var stopScrolling: Boolean = false

    val expiryDate: String? get() = spendLevel.endDate?.toString(DatePattern.NATURAL_DATE_WITH_YEAR.value)

    /**
     * The tips cycled under the spend bar: the spend left to reach the next tier, then the spend
     * left to keep the current one. Null when nothing is left to spend.
     */
    fun getNextScrollingTips(): List<String>? = listOfNotNull(
        (spendLevel.maxValue - spendLevel.currentValue).takeIf { it > 0 && tierInfo?.tier != UserTier.PRIVATE_CLIENT }
            ?.let { localizedString(R.string.access_spend_to_unlock, it.toPriceString()) },
        (spendLevel.minValue - spendLevel.currentValue).takeIf { it > 0 }
            ?.let { localizedString(R.string.access_spend_message, it.toPriceString()) }
    ).ifEmpty { null }

    companion object {
        /** While an upgrade is shown the card takes the upgraded tier's look. */
        fun from(
            spendLevel: SpendLevel,
            isUpgraded: Boolean,
            upgradedTierInfo: UserTierInfo?,
            defaultTierInfo: UserTierInfo?
        ) = SpendLevelUIModel(spendLevel, isUpgraded, upgradedTierInfo ?: defaultTierInfo)
    }
}
