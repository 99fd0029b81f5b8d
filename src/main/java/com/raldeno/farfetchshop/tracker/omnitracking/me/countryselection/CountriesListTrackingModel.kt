/*
 * Carries only fields inherited from TrackingModel; the country list adds none.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me.countryselection

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.core.tracking_v2.TrackingModel

@StabilityInferred(parameters = 0)
class CountriesListTrackingModel : TrackingModel()
