/*
 * Describes the on-boarding gender screen as a page view: the view type is fixed to on-boarding,
 * and the subtype starts as gender.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.splash

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues

class SplashGenderPageView(uniqueViewId : String) : FFGenericPageView(uniqueViewId) {
    override val viewType = OTFieldValues.ViewType.ON_BOARDING
    override var viewSubType: OTFieldValues.ViewSubType? = OTFieldValues.ViewSubType.GENDER
}
