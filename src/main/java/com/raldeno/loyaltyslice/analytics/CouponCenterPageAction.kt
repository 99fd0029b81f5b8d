/*
 * A PageAction carrying tid, view id and an optional value, plus a mutable error flag and message,
 * which Moshi reads and writes through its own adapter.
 */
package com.raldeno.loyaltyslice.analytics

import com.raldeno.omnitracking.model.PageAction
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CouponCenterPageAction(
    override val tid: Int,
    override val uniqueViewId: String,
    override var `val`: String? = null,
    var hasError: Boolean = false,
    var errorMessage: String? = null,
) : PageAction(
    tid,
    uniqueViewId,
    `val`
)
