package com.raldeno.loyaltyslice.viewmodels

import com.raldeno.pandakit.uimodel.CouponType

/** The id of the loyalty benefit a coupon of this type redeems, e.g. "birthday-gift". */
val CouponType.code: String get() = name.lowercase().replace('_', '-')
