/*
 * Extends TrackingModel with selectedLanguage, which starts as null and is read by the language
 * events.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me.languageSelection

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.core.tracking_v2.TrackingModel

@StabilityInferred(parameters = 0)
class MeLanguagesListTrackingModel : TrackingModel() {
    var selectedLanguage: String? = null
}
