/*
 * Page-action event for the about-the-brand section; tid has no default, so every caller supplies
 * it.
 */
package com.raldeno.tracking.omnitracking.events.pdp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class AboutTheBrandAction(
    override val tid: OTActionTrackers.OTActionInterface,
    override var uniqueViewId: String
) : PageAction()
