/*
 * Declares no fields of its own, so it tracks only what TrackingModel holds.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.models

import com.raldeno.core.tracking_v2.TrackingModel

class ChinaCreateAccountTokenValidationTrackingModel: TrackingModel() {

}
