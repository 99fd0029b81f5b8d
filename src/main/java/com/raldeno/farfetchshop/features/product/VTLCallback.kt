/*
 * Implemented by screens that open the view-the-look display for a product and report its tracking
 * events.
 */
package com.raldeno.farfetchshop.features.product

import android.widget.ImageView

import com.raldeno.domainmodels.search.productSummary.ProductSummary

interface VTLCallback {
    fun showViewTheLook(product:ProductSummary, productImage: ImageView)

    fun trackVTLInteraction(trackingEvent: VTLTrackingEvents)
}
