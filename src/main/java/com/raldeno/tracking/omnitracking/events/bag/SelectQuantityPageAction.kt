/*
 * Models a quantity-selection page action whose tracker id is fixed; the constructor takes only
 * the view id, and payload fields are mutable vars with defaults, set after construction.
 */
package com.raldeno.tracking.omnitracking.events.bag

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class SelectQuantityPageAction(override var uniqueViewId: String) : PageAction() {
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_SELECT_QUANTITY


    // Fields **-----------------------------------------------------------------------------------*
    var productId: Int = -1
    var itemQuantity: Int = 0
    var itemSize: String = ""
    var sizeList: String = ""
    var scaleList: String = ""
    var unitFullPrice: Double = 0.0
    var unitSalePrice: Double = 0.0
    var priceCurrency: String = ""
    var storeId: Int = -1
    /**
     * Both error fields default to no error until a caller sets them.
     */
    var hasError: Boolean = false
    var errorMessage: String? = null
}
