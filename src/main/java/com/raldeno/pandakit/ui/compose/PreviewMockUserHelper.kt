package com.raldeno.pandakit.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.user.User
import com.raldeno.appservice.user.UserBenefit
import com.raldeno.appservice.user.UserTier

/** In a preview only, signs in a stand-in user of [userTier], so tier-dependent content shows. */
@Composable
fun PreviewMockUserHelper(userTier: UserTier) {
    if (!LocalInspectionMode.current) return
    val tierBenefit = UserBenefit(id = null, code = userTier.value, type = UserBenefit.TYPE_TIER, isActive = true)
    accountRepo.saveUser(User(id = "preview", email = "preview@raldeno.com", benefits = listOf(tierBenefit)))
}
