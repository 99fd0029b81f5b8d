/*
 * Page view event for the shopping bag screen. Navigation ids come in through the constructor,
 * while basket details are mutable properties filled in after the object is built.
 */
package com.raldeno.tracking.omnitracking.events.bag

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * viewType defaults to the ShoppingBag type with the ShoppingBag subtype, so callers pass only the
 * navigation fields.
 */
class BagPageView(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.ShoppingBag(OTFieldContract.ViewSubType.ShoppingBagSubType.ShoppingBag),
    var messageId: String? = null,
) : GenericPageView() {
    /**
     * The basket fields start as null and are meant to be set one by one once the bag contents are
     * known.
     */
    var basketCurrency: String? = null
    var basketId: String? = null
    var basketQuantity: Int? = null
    var basketValue: Double? = null
    /**
     * Unlike the nullable basket fields, credit starts at 0.0f, so an unset value looks the same
     * as zero credit.
     */
    var creditValue: Float = 0.0f
    var hasProductsEligibleCredit: Boolean? = null
    var skuItemList: String? = null
    /**
     * These list fields default to an empty string, not null.
     */
    var lineItems: String = ""
    var tagList: String = ""
    var productShippingOptions: String = ""
}
