package com.raldeno.homeslice.models

import com.raldeno.appservice.user.UserTier

/** The ribbon on the fashion concierge box: the user's loyalty tier, or none. */
enum class RibbonType {
    NONE, BRONZE, SILVER, GOLD, PLATINUM, PRIVATE_CLIENT;

    companion object {
        fun fromTier(tier: UserTier?): RibbonType = tier?.let { valueOf(it.name) } ?: NONE
    }
}
