/*
 * Describes the bag screen page view for tracking: the caller gives the view type and a subtype
 * that may change or be null, and fills in the basket totals and item list.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.bag

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues

/**
 * Basket fields are assigned after construction and stay null until set.
 */
class BagPageView(
    uniqueViewId: String,
    override val viewType: OTFieldValues.ViewType,
    override var viewSubType: OTFieldValues.ViewSubType?
) : FFGenericPageView(uniqueViewId) {
    var basketId: String? = null
    var basketQuantity: Int? = null
    var basketValue: Double? = null
    var basketCurrency: String? = null
    var skuItemList: String? = null
}
