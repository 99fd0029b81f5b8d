/*
 * Carries only fields inherited from TrackingModel; this screen adds none of its own.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me.ccpa

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.core.tracking_v2.TrackingModel

@StabilityInferred(parameters = 0)
class MeDoNotSellInfoTrackingModel : TrackingModel()
