package com.raldeno.orderslice.models

import androidx.annotation.DrawableRes
import com.raldeno.orderslice.OrderContentDescription

/** What the return card shows for a carrier: its logo, pickup notice, code text and icon description. */
data class CarrierInfo(
    @param:DrawableRes val icon: Int,
    private val _comment: String?,
    private val _retDesc: String?,
    val contentDescription: OrderContentDescription? = null,
) {
    val comment: String
        get() = _comment.orEmpty()

    val retDesc: String
        get() = _retDesc.orEmpty()
}
