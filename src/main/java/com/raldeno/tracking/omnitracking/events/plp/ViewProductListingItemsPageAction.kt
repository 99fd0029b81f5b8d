/*
 * Describes a page action for viewing product listing items, as a PageAction subclass. Its tracker
 * id defaults to DID_VIEW_PRODUCT_LISTING_ITEMS and only uniqueViewId is required. The other
 * fields default to null and stay mutable.
 */
package com.raldeno.tracking.omnitracking.events.plp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

/**
 * Gson writes the value property under the JSON key "val" because of its SerializedName
 * annotation.
 */
class ViewProductListingItemsPageAction(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_VIEW_PRODUCT_LISTING_ITEMS,
    override var uniqueViewId: String,

    var interactionType: String? = null,
    var actionArea: String? = null,
    var skuItemList: String? = null,
    var itemRankTypeList: String? = null,
    var itemStoreList: String? = null,
    var itemPriceList: String? = null,
    var itemSalePriceList: String? = null,
    var itemStockList: String? = null,
    var sortOption: String? = null,
    @SerializedName("val")
    var value: String? = null,
    var attributesList: String? = null,
    var tagSkuList: String? = null,
    var tagList: String? = null,
    var lineItems: String? = null,
    var parentId: String? = null
) : PageAction()
