/*
 * Models an add-to-bag page action as a mutable data class: it overrides the view id and tracker
 * from PageAction and carries product, price, category, designer and error details.
 */
package com.raldeno.tracking.omnitracking.events.pdp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

data
/**
 * Only uniqueViewId and actionArea have no default, so every caller must pass them. The tracker
 * defaults to ADD_TO_BAG, and Gson serializes value under the key val.
 */
class AddToBagAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.ADD_TO_BAG,
    var hasError: Boolean? = null,
    var errorMessage: String? = null,
    var productId: Int? = null,
    var actionArea: String?,
    var storeId: Int? = null,
    var itemSize: String? = null,
    var scaleList: String? = null,
    var priceCurrency: String? = null,
    var unitSalePrice: Double? = null,
    var unitFullPrice: Double? = null,
    @SerializedName("val")
    var value: String? = null,
    var department: String? = null,
    var categoryId: Int? = null,
    var categoryName: String? = null,
    var designerId: Int? = null,
    var designerName: String? = null
) : PageAction()
