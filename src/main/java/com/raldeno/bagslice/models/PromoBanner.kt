/*
 * Builds an optional banner model from the bag's next-level promotion. It returns null for a
 * missing or blank-titled promotion. Otherwise it pairs the title with a localized subtitle
 * showing the remaining and discount amounts as whole-number prices.
 */
package com.raldeno.bagslice.models

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.FractionDigits
import com.raldeno.appservice.bag.Bag
import com.raldeno.bagslice.R
import com.raldeno.pandakit.utils.toPriceString

data class PromoBanner(val title: String, val desc: String) {
    companion object {
        fun fromPromotion(promotion: Bag.Summary.NextLevelPromotion?): PromoBanner? {
            if (promotion == null) return null
            // A null, empty or whitespace-only title yields no banner, so the orEmpty below never
            // substitutes anything.
            if (promotion.title.isNullOrBlank()) return null
            return PromoBanner(
                title = promotion.title.orEmpty(),
                desc = localizedString(
                    R.string.bag_bag_promo_subtitle,
                    promotion.remainingAmount.toPriceString(fractionDigits = FractionDigits.ZERO),
                    promotion.discountAmount.toPriceString(fractionDigits = FractionDigits.ZERO)
                )
            )
        }
    }
}
