/*
 * Maps each user tier to the string resources of its onboarding texts. Every tier except NONE uses
 * its tier title for both the upgrade and the downgrade text, and its own message as the benefit
 * text. NONE has no texts, so all three of its ids are null.
 */
package com.raldeno.farfetchshop.onboarding

import androidx.annotation.StringRes
import com.raldeno.appservice.user.UserTier
import com.raldeno.farfetchshop.R

/** Texts of a tier in the Access onboarding: its name for the up/downgrade message and its benefits. */
data class UserTierAssetInfo(
    @StringRes val upgradeTextResId: Int?,
    @StringRes val benefitTextResId: Int?,
    @StringRes val downgradeTextResId: Int?,
)

/**
 * The when has no else branch, so a new UserTier value will not compile until it gets a mapping
 * here.
 */
val UserTier.assetInfo: UserTierAssetInfo
    get() = when (this) {
        UserTier.NONE -> UserTierAssetInfo(null, null, null)
        UserTier.BRONZE -> tierAssetInfo(R.string.account_access_level_title_bronze, R.string.access_onboarding_bronze_message)
        UserTier.SILVER -> tierAssetInfo(R.string.account_access_level_title_silver, R.string.access_onboarding_silver_message)
        UserTier.GOLD -> tierAssetInfo(R.string.account_access_level_title_gold, R.string.access_onboarding_gold_message)
        UserTier.PLATINUM -> tierAssetInfo(R.string.account_access_level_title_platinum, R.string.access_onboarding_platinum_message)
        UserTier.PRIVATE_CLIENT ->
            tierAssetInfo(R.string.account_access_level_title_private_client, R.string.access_onboarding_private_client_message)
    }

private fun tierAssetInfo(@StringRes titleResId: Int, @StringRes benefitResId: Int) =
    UserTierAssetInfo(upgradeTextResId = titleResId, benefitTextResId = benefitResId, downgradeTextResId = titleResId)
