/*
 * Holds an optional coupon code and offer list for the view_non_access_coupon layout; both default
 * to null.
 */
package com.raldeno.accountslice.models

import com.raldeno.accountslice.R
import com.raldeno.appservice.promo.Promotion

class NonAccessCouponModel(
    var code: String? = null,
    var couponList: List<Promotion.Offer>? = null
) : NonAccessModel(R.layout.view_non_access_coupon)
