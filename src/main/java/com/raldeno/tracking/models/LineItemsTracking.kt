/*
 * Tracking payload wrapping a product list, serialized to JSON through
 * BaseTrackingModel.toValueString.
 */
package com.raldeno.tracking.models

data class LineItemsTracking(
    val products: List<LineProductTracking>
) : BaseTrackingModel()
