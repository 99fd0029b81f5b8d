/*
 * Holds return eligibility, return type details and optional day text for the RETURN_ORDER
 * component.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels.components

import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsViewType
import com.raldeno.farfetchshop.features.orderDetails.uimodels.ReturnTypeInfo

/**
 * Because returnDays is nullable, a null here means no day text was given.
 */
data class ReturnOrderUIModel(
    val isReturnable: Boolean,
    val returnTypeInfo: ReturnTypeInfo,
    val returnDays: String?
) : OrderDetailComponentUIModel(OrderDetailsViewType.RETURN_ORDER)
