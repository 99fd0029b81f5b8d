/*
 * Builds a begin_checkout Firebase event from a summary model. The SKU, quantity and price strings
 * are split on commas into parallel lists and joined by index into item values. A null model sends
 * nothing.
 */
package com.raldeno.checkout.trackingv2.dispatcher.checkoutSummary

import androidx.compose.runtime.internal.StabilityInferred

import com.raldeno.checkout.trackingv2.dispatcher.BaseFirebaseTrackingEvents
import com.raldeno.checkout.trackingv2.dispatcher.CheckoutFirebaseItemValue

@StabilityInferred(parameters = 0)
object SummaryFirebaseEvents : BaseFirebaseTrackingEvents() {
    fun dispatchEvent(model: SummaryTrackingModel?) {
        model?.let {
            val itemsList = ArrayList<CheckoutFirebaseItemValue>()
            val skuList = model.skuItemList?.split(",")
            // Spaces are removed before parsing, so " 2" parses as 2; an entry that is not a
            // number throws NumberFormatException.
            val quantityList =
                model.itemQuantityList?.replace(" ", "")?.split(",")?.map { it.toInt() }
            val priceList =
                model.itemPriceList?.replace(" ", "")?.split(",")?.map { it.toDouble() }
            val currency = model.orderCurrency
            // Items are built only when all three lists exist and have equal length. For example,
            // 2 SKUs with 3 prices give an empty item list, but the event is still sent.
            if (skuList?.size == priceList?.size && skuList?.size == quantityList?.size && skuList != null) {
                for (index in skuList.indices) {
                    itemsList.add(
                        CheckoutFirebaseItemValue(
                            skuList[index],
                            quantityList?.getOrNull(index),
                            priceList?.getOrNull(index),
                            currency,
                        ),
                    )
                }
            }

            dispatch(
                "begin_checkout",
                mutableMapOf(
                    "items" to itemsList,
                    "currency" to currency,
                    "value" to 0.0,
                ),
            )
        }
    }
}
