/*
 * Holds a product-page size selection event as a PageAction, its tracker defaulting to
 * DID_SELECT_SIZE.
 */
package com.raldeno.tracking.omnitracking.events.pdp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * Only uniqueViewId is required; the product, price, size, store and area fields default to null
 * and stay settable after construction.
 */
data class SelectSizeAction(
        override var uniqueViewId: String,
        override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_SELECT_SIZE,
        var productId: Int? = null,
        var priceCurrency: String? = null,
        var unitFullPrice: Double? = null,
        var unitSalePrice: Double? = null,
        var itemSize: String? = null,
        var scaleList: String? = null,
        var storeId: Int? = null,
        var actionArea: String? = null,
) : PageAction()
