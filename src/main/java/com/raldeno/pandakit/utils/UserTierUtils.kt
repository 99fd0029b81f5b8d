package com.raldeno.pandakit.utils

import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.user.UserTier
import com.raldeno.appservice.user.tier

/** Whether the signed-in user is in the Private Client tier. */
fun isPCTier(): Boolean = accountRepo.user?.tier == UserTier.PRIVATE_CLIENT

/** The English name of the signed-in user's tier, e.g. "Private Client"; empty without a tier. */
fun getCurrentENTierName(): String {
    val tier = accountRepo.user?.tier ?: UserTier.NONE
    return if (tier == UserTier.NONE) "" else tier.value.replace(Regex("(?<=[a-z])(?=[A-Z])"), " ")
}

/** The English name of the tier, e.g. "Private Client"; empty for no tier. */
fun UserTier.getTierName(): String =
    if (this == UserTier.NONE) "" else value.replace(Regex("(?<=[a-z])(?=[A-Z])"), " ")
