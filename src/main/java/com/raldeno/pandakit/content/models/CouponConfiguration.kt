/*
 * Gives the checkout slice's coupon configuration model a name in this package.
 */
package com.raldeno.pandakit.content.models

typealias CouponConfiguration = com.raldeno.checkoutslice.models.CouponConfiguration
