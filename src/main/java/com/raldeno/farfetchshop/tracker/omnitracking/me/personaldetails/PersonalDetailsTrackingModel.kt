/*
 * Tracking model for personal details that adds nothing to TrackingModel's inherited fields.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me.personaldetails

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.core.tracking_v2.TrackingModel

@StabilityInferred(parameters = 0)
class PersonalDetailsTrackingModel : TrackingModel()
