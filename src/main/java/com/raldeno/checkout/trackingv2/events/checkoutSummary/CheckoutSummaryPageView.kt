/*
 * Holds a checkout summary page view: identity and navigation values come through the constructor,
 * and the view type defaults to the checkout summary subtype. Order, address, payment and item
 * details are mutable properties that start null. Because this is a data class, equals, hashCode,
 * toString and copy use only the constructor values, so two views that differ only in order
 * details compare equal, and copy drops those details.
 */
package com.raldeno.checkout.trackingv2.events.checkoutSummary

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.CheckoutPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

data class CheckoutSummaryPageView(
    override val uniqueViewId: String,
    override val parentId: String,
    override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.CheckoutSummary(OTFieldContract.ViewSubType.CheckoutSummarySubType.CheckoutSummary),
    override val previousUniqueViewId: String,
    override val exitInteraction: String,
    override val navigatedFrom: String?
) : CheckoutPageView() {
    /**
     * Unlike the other body properties this one is non-null, starting as QuickCheckout.
     */
    var userCheckoutType: OTExtendedContract.UserCheckoutType = OTExtendedContract.UserCheckoutType.QuickCheckout

    var checkoutOrderId: Int? = null
    var creditValue: Double? = null
    var quickCheckoutUnavailabilityReason: String? = null
    var hasProductsEligibleCredit: Boolean? = null
    var defaultBillingAddress: String? = null
    var defaultShippingAddress: String? = null
    var defaultPaymentMethod: String? = null
    var itemSalePriceList: String? = null
    var itemPriceList: String? = null
    var skuItemList: String? = null
    var tagList: String? = null
    var saleProductCount: Int? = null
    var shippingTotalValue: Double? = null
    var orderValue: Double? = null
    var orderVAT: Double? = null
    var promoCode: String? = null
    var productCount: Int? = null
    var savedPaymentMethods: String? = null
    var orderCurrency: String? = null
    var lineItems: String? = null
    var productShippingOptions: String? = null
}
