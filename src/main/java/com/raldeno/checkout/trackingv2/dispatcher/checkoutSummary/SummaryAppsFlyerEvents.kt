/*
 * Sends an af_start_checkout AppsFlyer event built from a SummaryTrackingModel. A null model sends
 * nothing.
 */
package com.raldeno.checkout.trackingv2.dispatcher.checkoutSummary

import androidx.compose.runtime.internal.StabilityInferred

import com.raldeno.checkout.trackingv2.dispatcher.BaseAppsFlyerTrackingEvents

@StabilityInferred(parameters = 0)
object SummaryAppsFlyerEvents : BaseAppsFlyerTrackingEvents() {
    private const val AF_START_CHECKOUT = "af_start_checkout"

    fun dispatchEvent(model: SummaryTrackingModel?) {
        model?.let {
            // Comma-separated strings are split without trimming, so "10, 20" becomes ["10", "
            // 20"]. A null string stays null in the map.
            val itemPriceList =
                model.itemPriceList?.split(",")

            dispatch(
                AF_START_CHECKOUT,
                mutableMapOf(
                    "af_currency" to model.orderCurrency,
                    "af_revenue" to model.orderValue,
                    "af_price" to itemPriceList,
                    "af_order_id" to model.checkoutOrderId,
                    "af_content_id" to model.skuItemList?.split(","),
                    "af_quantity" to model.itemQuantityList?.split(","),
                    "af_content_type" to "product",
                    "uniqueViewId" to model.uniqueViewId,
                ),
            )
        }
    }
}
