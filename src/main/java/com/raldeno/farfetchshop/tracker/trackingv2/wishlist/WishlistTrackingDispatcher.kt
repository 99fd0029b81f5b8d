/*
 * Creates an empty wishlist tracking model and passes it to every tracking provider that
 * implements WishlistTrackingEvents, skipping the rest.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.wishlist

import android.arch.lifecycle.Lifecycle
import com.raldeno.tracking.FFTracker
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class WishlistTrackingDispatcher(fragLifeCycle: Lifecycle) : BaseTrackingDispatcher<WishlistTrackingModel>(fragLifeCycle) {

    override fun createModel() {
        model = WishlistTrackingModel()
    }

    /**
     * model!! throws if dispatch runs while the model is still null.
     */
    override fun dispatchEvent() {
        for (provider in FFTracker.trackingProviders) {
            (provider as? WishlistTrackingEvents)?.dispatchWishlistEvent(model!!)
        }
    }
}
