/*
 * Holds the product id, sale and full prices and currency for a view-the-look wishlist event, and
 * each stays null until set.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.viewTheLook

import com.raldeno.core.tracking_v2.TrackingModel

class VTLTrackingModel : TrackingModel() {
    var productId: Int? = null
    var unitSalePrice: Double? = null
    var unitFullPrice: Double? = null
    var priceCurrency: String? = null
}
