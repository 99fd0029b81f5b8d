package com.raldeno.loyaltyslice.models

import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.pandakit.content.models.LoyaltyCenter
import com.raldeno.pandakit.content.models.getSource

/** A benefit row of a tier card; the colours are colour ints. */
data class AllTiersBenefitModel(
    val id: String?,
    val icon: String?,
    val title: String?,
    var iconBackgroundColor: Int?,
    var labelTextColor: Int?
) {
    companion object {
        /** [tierColor] and [labelColor] are colour resources. */
        fun from(center: LoyaltyCenter, tierColor: Int?, labelColor: Int?) = AllTiersBenefitModel(
            center.id,
            center.icon?.image?.getSource(),
            center.title,
            tierColor?.let { colorInt(it) },
            labelColor?.let { colorInt(it) }
        )
    }
}
