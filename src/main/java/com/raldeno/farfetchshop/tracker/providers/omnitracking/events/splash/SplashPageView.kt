/*
 * Describes the splash screen as a page view with the splash-screen view type and no subtype,
 * because the subtype starts as null.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.splash

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues

class SplashPageView(uniqueViewId:String) : FFGenericPageView(uniqueViewId) {
    override val viewType = OTFieldValues.ViewType.SPLASH_SCREEN
    override var viewSubType: OTFieldValues.ViewSubType? = null
}
