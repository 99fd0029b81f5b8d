/*
 * Supplies view-the-look tracking. The dispatcher is built for a lifecycle and has its model
 * created before it is returned, and wishlist moves are passed on to it.
 */
package com.raldeno.farfetchshop.datasources.products

import androidx.lifecycle.Lifecycle

import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.farfetchshop.datasources.BaseDataSource
import com.raldeno.farfetchshop.tracker.trackingv2.viewTheLook.VTLTrackingDispatcher

class ViewTheLookPresenter : BaseDataSource<FFBaseCallback, VTLTrackingDispatcher>() {

  override fun provideTracking(lifecycle: Lifecycle): VTLTrackingDispatcher {
    return VTLTrackingDispatcher(lifecycle).apply {
      createModel()
    }
  }

  fun trackMoveToWishlist(productId: Int, unitSalePrice: Double, unitFullPrice: Double, priceCurrency: String) {
    // Because of the safe call, the event is dropped without error whenever tracking is null.
    tracking?.trackMoveToWishlist(productId, unitSalePrice, unitFullPrice, priceCurrency)
  }
}
