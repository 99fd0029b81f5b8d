/*
 * Holds per-tier spend thresholds as strings, read from JSON by Moshi, and turns them into a
 * localized card description for a given tier.
 */
package com.raldeno.accountslice.models

import com.raldeno.accountslice.R
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.FractionDigits
import com.raldeno.appservice.user.UserTier
import com.raldeno.pandakit.utils.toPriceString
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NonAccessCard(
    var currencyCode: String?,
    var silver: String?,
    var gold: String?,
    var platinum: String?,
    @Json(name = "privateclient")
    var privateClient: String?,
) {
    fun getCardDesc(tier: UserTier?): String {
        // Bronze uses its own fixed string and never reads the thresholds.
        if (tier == UserTier.BRONZE) {
            return localizedString(R.string.account_access_landing_tier_card_bronze_spend)
        }
        // A null tier or any tier not listed here gets an empty amount.
        val money = when (tier) {
            UserTier.SILVER -> {
                silver
            }
            UserTier.GOLD   -> {
                gold
            }
            UserTier.PLATINUM   -> {
                platinum
            }
            UserTier.PRIVATE_CLIENT  -> {
                privateClient
            }
            else                -> {
                ""
            }
        }
        // The amount is parsed as a double and formatted with zero fraction digits, so a missing
        // or non-numeric threshold such as "abc" puts an empty amount into the template.
        return localizedString(
            R.string.account_access_landing_tier_card_others_spend,
            money?.toDoubleOrNull()?.toPriceString(fractionDigits = FractionDigits.ZERO) ?: ""
        )
    }
}
