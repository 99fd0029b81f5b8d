/*
 * Immutable value holding a product's availability, merchant and product ids, and an optional
 * size, as a tracking model.
 */
package com.raldeno.tracking.models.values

import com.raldeno.tracking.models.BaseTrackingModel

data class BestPriceTagListValue(
    val availability: Boolean,
    val merchantId: Int,
    val productId: Int,
    val sizeId: String?,
) : BaseTrackingModel()
