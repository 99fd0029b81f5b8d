/*
 * Decline-screen tracking model that adds a nullable error code to the base TrackingModel fields.
 */
package com.raldeno.checkout.ui.payments.decline

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.core.tracking_v2.TrackingModel

@StabilityInferred(parameters = 0)
class PaymentsDeclineTrackingModel : TrackingModel() {
    var errorCode: String? = null
}
