/*
 * Maps product page visits and add-to-bag to Firebase Analytics events, each carrying one
 * FirebaseItemValue built from the product id, price and currency.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.pdp

import com.raldeno.farfetchshop.tracker.providers.firebase.FirebaseItemValue
import com.raldeno.farfetchshop.tracker.trackingv2.BaseFirebaseEvents
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.JvmStatic

object ProductFirebaseEvents : BaseFirebaseEvents() {

    @JvmStatic
    fun dispatchPdpVisited(productId: Int?, currency: String?, itemPrice: Double?) {
        // VALUE is fixed at 0.0 whatever the price, and a null productId gives a null item id.
        dispatch(FirebaseAnalytics.Event.VIEW_ITEM, mutableMapOf(FirebaseAnalytics.Param.ITEMS to FirebaseItemValue(productId?.toString(), 1, itemPrice, currency),
                FirebaseAnalytics.Param.CURRENCY to currency,
                FirebaseAnalytics.Param.VALUE to 0.0))
    }

    @JvmStatic
    fun dispatchAddToBag(productId: Int?, currency: String?, price: Double?) {
        dispatch("add_to_cart", mutableMapOf(FirebaseAnalytics.Param.ITEMS to FirebaseItemValue(productId?.toString(), 1, price, currency),
                FirebaseAnalytics.Param.CURRENCY to currency,
                FirebaseAnalytics.Param.VALUE to 0.0))
    }

}
