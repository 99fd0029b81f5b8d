package com.raldeno.homeslice.models

import com.raldeno.appservice.user.UserTier
import com.raldeno.pandakit.utils.UserTierInfo

/** The ribbon on the fashion concierge box: the user's loyalty tier, or none. */
enum class RibbonType {
    NONE, BRONZE, SILVER, GOLD, PLATINUM, PRIVATE_CLIENT;

    /** The tier badge drawn on the box; 0 for none. */
    val resId: Int get() = UserTierInfo.from(UserTier.valueOf(name))?.iconRes ?: 0

    companion object {
        fun fromTier(tier: UserTier?): RibbonType = tier?.let { valueOf(it.name) } ?: NONE
    }
}
