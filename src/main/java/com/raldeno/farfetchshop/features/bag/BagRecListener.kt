package com.raldeno.farfetchshop.features.bag

import android.widget.ImageView
import com.raldeno.domainmodels.search.productSummary.ProductSummary

/**
 * Callbacks from bag recommendation items; trackVHInteraction carries BagRecTrackingEvents.
 */
interface BagRecListener {
    fun recommendationClick(product: ProductSummary, imageView: ImageView, interactionType: String)
    fun wishlistClick(id: Int, merchantId: Int, price: Double)
    fun trackVHInteraction(trackingEvent: BagRecTrackingEvents)
}
