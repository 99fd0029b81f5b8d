/*
 * Maps a nullable AccessTierStatus to text that always starts with "growth detail "; null,
 * RETAIN_REMIND and UPGRADE_REMIND all fall through to "general".
 */
@file:JvmName("AccessTierStatusKt")

package com.raldeno.loyaltyslice.models

val AccessTierStatus?.label: String
    get() = "growth detail " + when (this) {
        AccessTierStatus.UPGRADE_SUCCESS -> "upgraded"
        AccessTierStatus.RETAIN_SUCCESS -> "retained"
        AccessTierStatus.NEARLY_UPGRADE -> "close upgrade"
        AccessTierStatus.DEMOTE_REMIND -> "close downgrade"
        AccessTierStatus.GROWTH_DETAIL -> "general last month"
        else -> "general"
    }
