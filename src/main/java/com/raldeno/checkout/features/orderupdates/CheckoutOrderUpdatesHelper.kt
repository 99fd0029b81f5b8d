/*
 * Keeps a process-wide flag for showing order updates and forwards subscription requests to the
 * CheckoutBroadcast singleton.
 */
package com.raldeno.checkout.features.orderupdates

import com.raldeno.checkout.broadcast.CheckoutBroadcast

object CheckoutOrderUpdatesHelper {
    @JvmStatic
    var shouldShowOrderUpdates = true

    fun subscribeToOrderUpdates() {
        CheckoutBroadcast.getInstance().onSubscribeToOrderUpdates()
    }
}
