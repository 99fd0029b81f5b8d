/*
 * Models the page-action event for a splash screen error.
 */
package com.raldeno.tracking.omnitracking.events.splash

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * uniqueViewId is a var, so it can be reassigned after construction; tid defaults to the
 * splash-screen-error tracker.
 */
data class SplashErrorAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.SPLASH_SCREEN_ERROR,
) : PageAction()
