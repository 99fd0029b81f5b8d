package com.raldeno.loyaltyslice.models

import com.raldeno.appkit.navigator.Parameterized

/** Opens the reward detail page of [spendLevelDisplayName], the reward to show. */
data class RewardDetailParameter(val spendLevelDisplayName: RewardDetailModel?) : Parameterized
