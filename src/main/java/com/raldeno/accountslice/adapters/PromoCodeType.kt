/*
 * Names the two promo code sections, available and unavailable, and maps each one to its section
 * headline, resolved from a string resource as localized text on every read.
 */
package com.raldeno.accountslice.adapters

import com.raldeno.accountslice.R
import com.raldeno.appkit.ui.utils.localizedString

enum class PromoCodeType {
    AVAILABLE,
    UNAVAILABLE;

    val localizedHeadline: String
        get() {
            return when(this){
                AVAILABLE -> R.string.account_referral_rewards_headline_section_available
                UNAVAILABLE -> R.string.account_referral_rewards_headline_section_unavailable
            }.localizedString()
        }
}
