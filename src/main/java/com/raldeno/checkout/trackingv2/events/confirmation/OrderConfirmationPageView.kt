/*
 * Checkout page view for order confirmation, built from navigation identifiers, with its view type
 * defaulting to the confirmation subtype. Order details are mutable nullable properties filled in
 * after construction, so any that are never set stay null when the event is sent.
 */
package com.raldeno.checkout.trackingv2.events.confirmation

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.CheckoutPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract.ViewSubType.ConfirmationSubType
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract.ViewType

class OrderConfirmationPageView(
    override val uniqueViewId: String,
    override val parentId: String,
    override val viewType: ViewType = ViewType.Confirmation(ConfirmationSubType.Confirmation),
    override val previousUniqueViewId: String,
    override val exitInteraction: String,
    override val navigatedFrom: String?
) : CheckoutPageView() {
    var orderId: String? = null
    var shippingTotalValue: Double? = null
    var orderValue: Double? = null
    var orderCurrency: String? = null
    var productCount: Int? = null
    var saleProductCount: Int? = null
    var hasProductsEligibleCredit: Boolean? = null
    /**
     * Line items, shipping options, tags and SKU items are each held as one string, not a
     * collection.
     */
    var lineItems: String? = null
    var productShippingOptions: String? = null
    var orderCode: String? = null
    var tagList: String? = null
    var skuItemList: String? = null
}
