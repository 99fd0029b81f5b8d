/*
 * Builds two checkout tracking records: a "Start Checkout" screen event from the summary model,
 * and a "Purchase Confirmation" record that also carries the purchase total as customer value. The
 * first goes through merge for timing attributes. The second is dispatched without merge and is
 * timestamped with the current clock.
 */
package com.raldeno.checkout.trackingv2.dispatcher.checkoutSummary

import com.raldeno.checkout.trackingv2.dispatcher.BaseCheckoutTrackingEvents
import com.raldeno.core.tracking.TrackScreenData
import com.raldeno.core.tracking.TrackingState
import kotlin.jvm.JvmStatic

object SummaryOtherEvents : BaseCheckoutTrackingEvents() {

    @JvmStatic
    fun dispatchEvent(model: SummaryTrackingModel) {
        val event = TrackScreenData(
            "Start Checkout",
            model.screenTag,
            model.createdAt.time
        ).apply {
            addAttribute("shoppingBagTotal", model.orderValue.orNA())
            addAttribute("quantity", model.productCount.orNA())
            addAttribute("quantityByProduct", model.itemQuantityList.orNA())
            addAttribute("priceByProduct", model.itemPriceList.orNA())
            addAttribute("currencyCode", model.orderCurrency)
            addAttribute("productID", model.skuItemList)
            addAttribute("Order Summary", model.orderSummary.orNA())
            addAttribute("checkoutOrderId", "${model.checkoutOrderId}")
            addAttribute("uniqueViewId", model.uniqueViewId)
            state = TrackingState.STOP
            setHidden(false)
        }
        dispatch(event.merge(model))
    }

    /**
     * A null model still dispatches the record, just with no attributes and no value increase.
     */
    fun trackPurchaseConfirmation(model: SummaryTrackingModel?) {
        val trackData = TrackScreenData(
            "Purchase Confirmation",
            null,
            System.currentTimeMillis()
        )

        model?.apply {
            val attributes = mutableMapOf<String, String?>().apply {
                put("purchaseItems", purchaseItems)
                put("purchaseQuantities", purchaseQuantities)
                put("purchasePrices", purchasePrices)
                // toString on a null total yields the text "null" instead of leaving the entry
                // out.
                put("purchaseTotal", purchaseTotal.toString())
                put("uniqueViewId", uniqueViewId)
            }
            trackData.setAttributes(attributes)
            // Only a non-null total raises customer value, converted to Double.
            purchaseTotal?.let { trackData.setCustomerValueIncrease(it.toDouble()) }
        }

        dispatch(trackData)
    }
}
