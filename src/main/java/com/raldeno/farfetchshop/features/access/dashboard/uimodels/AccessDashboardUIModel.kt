/*
 * Bundles the data the Access dashboard screen shows: the currencies model, a pair of rewards and
 * loyalty item lists, and the spend levels typed by the dashboard presenter.
 */
package com.raldeno.farfetchshop.features.access.dashboard.uimodels

import com.raldeno.access.models.AccessCurrenciesModel
import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemsListDTO
import com.raldeno.contentapi.models.bwcontents.AccessRewardsDTO
import com.raldeno.farfetchshop.features.access.dashboard.AccessDashBoardPresenter

data class AccessDashboardUIModel(
    val currenciesModel: AccessCurrenciesModel,
    val rewardsItems: Pair<AccessRewardsDTO, AccessLoyaltyItemsListDTO>,
    val spendLevels : AccessDashBoardPresenter.FFAccess
)
