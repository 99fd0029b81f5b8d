/*
 * Adds no fields of its own; uniqueViewId and the other data it carries come from TrackingModel.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.me.ccpa

import com.raldeno.core.tracking_v2.TrackingModel

class MeDoNotSellInfoTrackingModel : TrackingModel() {
}
