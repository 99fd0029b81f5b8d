/*
 * Pairs each access tier object with resource ids for onboarding artwork and a message. There is
 * one drawable for the women's department and one for the men's, plus a message string. Callers
 * read the fields directly from the entry that matches a tier.
 */
package com.raldeno.farfetchshop.features.access.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.raldeno.access.constants.FFAccess
import com.raldeno.access.constants.FFBronzeAccess
import com.raldeno.access.constants.FFBronzeProspect
import com.raldeno.access.constants.FFGoldAccess
import com.raldeno.access.constants.FFPlatinumAccess
import com.raldeno.access.constants.FFPrivateClientAccess
import com.raldeno.access.constants.FFSilverAccess
import com.raldeno.farfetchshop.R

/**
 * Access onboarding artwork, per department, and message for each tier. BRONZE_PROSPECT shares
 * the bronze tier key, so it comes last and is only picked by its own id.
 */
enum class TierInfo(
    val access: FFAccess,
    @DrawableRes val drawableWomen: Int,
    @DrawableRes val drawableMen: Int,
    @StringRes val message: Int,
) {
    /**
     * Each entry builds its own FFAccess instance once, when the enum class is initialised.
     */
    BRONZE(FFBronzeAccess(), R.drawable.access_onboarding_bronze_women, R.drawable.access_onboarding_bronze_men, R.string.access_onboarding_bronze_message),
    SILVER(FFSilverAccess(), R.drawable.access_onboarding_silver_women, R.drawable.access_onboarding_silver_men, R.string.access_onboarding_silver_message),
    GOLD(FFGoldAccess(), R.drawable.access_onboarding_gold_women, R.drawable.access_onboarding_gold_men, R.string.access_onboarding_gold_message),
    PLATINUM(FFPlatinumAccess(), R.drawable.access_onboarding_platinum_women, R.drawable.access_onboarding_platinum_men, R.string.access_onboarding_platinum_message),
    /**
     * Declaration order sets the ordinals, so values() lists BRONZE up to PRIVATE_CLIENT and then
     * BRONZE_PROSPECT.
     */
    PRIVATE_CLIENT(FFPrivateClientAccess(), R.drawable.access_onboarding_private_client_women, R.drawable.access_onboarding_private_client_men, R.string.access_onboarding_private_client_message),
    /**
     * Reuses the bronze drawables for both departments, so the artwork matches BRONZE and only the
     * message resource differs.
     */
    BRONZE_PROSPECT(FFBronzeProspect(), R.drawable.access_onboarding_bronze_women, R.drawable.access_onboarding_bronze_men, R.string.access_onboarding_bronze_prospect_message),
}
