/*
 * Tracking state plus the promo code that copy-code events report.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.bottomsheet

import com.raldeno.core.tracking_v2.TrackingModel

class PromotionProductInfoTrackingModel : TrackingModel() {
    var promocode: String? = null
}
