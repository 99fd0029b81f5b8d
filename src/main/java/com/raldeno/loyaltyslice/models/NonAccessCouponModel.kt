/*
 * Row model for the non-access coupon layout, carrying an optional promotion that defaults to
 * null.
 */
package com.raldeno.loyaltyslice.models

import com.raldeno.accountslice.models.NonAccessModel
import com.raldeno.loyaltyslice.R
import com.raldeno.pandakit.uimodel.PromotionUIModel

internal class NonAccessCouponModel(
    val promotion: PromotionUIModel? = null
) : NonAccessModel(R.layout.view_non_access_coupon)
