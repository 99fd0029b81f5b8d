/*
 * Adapts the checkout broadcast callback to a single bag-refresh lambda. Seven of its nine events
 * call onBagChanged. The Boolean returned by the receiver's own register is passed through.
 */
package com.raldeno.farfetchshop.features.bag

import android.content.Context
import com.raldeno.checkout.broadcast.CheckoutBroadcastCallback
import com.raldeno.checkout.broadcast.CheckoutBroadcastReceiver
import com.raldeno.checkout.ui.models.CheckoutError
import com.raldeno.sdk.models.geographic.Country

/** Registers a callback that runs [onBagChanged] for every checkout event that can change the bag. */
fun CheckoutBroadcastReceiver.register(context: Context?, onBagChanged: () -> Unit): Boolean =
    register(context, object : CheckoutBroadcastCallback {
        override fun onCheckoutCountryChanged(country: Country?) = onBagChanged()
        override fun onCheckoutExperienceFinished() = onBagChanged()
        // The checkout error is not inspected, so any unexpected finish triggers a refresh.
        override fun onCheckoutHadToFinishUnexpectedly(checkoutError: CheckoutError?) = onBagChanged()
        override fun onCheckoutInAppOrderConfirmation() = onBagChanged()
        override fun onCheckoutOrderPlaced() = onBagChanged()
        override fun onCheckoutPushOrderConfirmation() = onBagChanged()
        // Session validation and unauthorized events ignore their request codes and do not trigger
        // a refresh.
        override fun onCheckoutSessionValidation(userActionRequestCode: Int) = Unit
        override fun onCheckoutUnauthorized(userActionRequestCode: Int) = Unit
        override fun onCheckoutUnavailableItems() = onBagChanged()
    })
