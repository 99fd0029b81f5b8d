package com.raldeno.pandakit.utils

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.user.UserTier
import com.raldeno.appservice.user.tier
import com.raldeno.pandakit.R

/** How a loyalty tier is drawn: its logo, its card background and its colour. */
sealed class UserTierInfo(
    val tier: UserTier,
    @DrawableRes val iconRes: Int,
    @DrawableRes val imageRes: Int,
    @ColorRes val colorRes: Int,
) {
    @get:DrawableRes
    val iconResId: Int get() = iconRes

    /** The tier's rank, 1 for bronze up to 5 for private client. */
    val level: Int get() = tier.ordinal

    companion object {
        /** Null for no tier. */
        fun from(tier: UserTier?): UserTierInfo? = when (tier) {
            UserTier.BRONZE -> BronzeTierInfo
            UserTier.SILVER -> SilverTierInfo
            UserTier.GOLD -> GoldTierInfo
            UserTier.PLATINUM -> PlatinumTierInfo
            UserTier.PRIVATE_CLIENT -> PrivateClientTierInfo
            UserTier.NONE, null -> null
        }

        /** The signed-in user's tier, null outside the programme. */
        fun get(): UserTierInfo? = from(accountRepo.user?.tier)
    }
}

object BronzeTierInfo : UserTierInfo(
    UserTier.BRONZE, R.drawable.ds_icon_logo_tier_bronze, R.drawable.bg_access_bronze, R.color.bg_access_bronze_dark
)

object SilverTierInfo : UserTierInfo(
    UserTier.SILVER, R.drawable.ds_icon_logo_tier_silver, R.drawable.bg_access_silver, R.color.bg_access_silver_dark
)

object GoldTierInfo : UserTierInfo(
    UserTier.GOLD, R.drawable.ds_icon_logo_tier_gold, R.drawable.bg_access_gold, R.color.bg_access_gold_dark
)

object PlatinumTierInfo : UserTierInfo(
    UserTier.PLATINUM, R.drawable.ds_icon_logo_tier_platinum, R.drawable.bg_access_platinum, R.color.bg_access_platinum_dark
)

object PrivateClientTierInfo : UserTierInfo(
    UserTier.PRIVATE_CLIENT, R.drawable.ds_icon_logo_tier_private_client, R.drawable.bg_access_private_client,
    R.color.bg_access_private_client_dark
)
