/*
 * Models a size-change page action shaped like the quantity event but with no quantity field; its
 * tracker id is fixed and its payload vars keep their defaults until assigned.
 */
package com.raldeno.tracking.omnitracking.events.bag

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class SelectSizePageAction(override var uniqueViewId: String) : PageAction() {
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_CHANGE_SIZE


    // Fields **-----------------------------------------------------------------------------------*
    var productId: Int = -1
    var itemSize: String = ""
    /**
     * Unlike the quantity event, both lists are nullable and start as null.
     */
    var sizeList: String? = null
    var scaleList: String? = null
    var unitFullPrice: Double = 0.0
    var unitSalePrice: Double = 0.0
    var priceCurrency: String = ""
    var storeId: Int = -1
    var hasError: Boolean = false
    var errorMessage: String? = null
}
