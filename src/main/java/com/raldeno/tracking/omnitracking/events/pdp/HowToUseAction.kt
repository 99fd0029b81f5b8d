/*
 * A page action event whose tracker and unique view id are both supplied by the caller.
 */
package com.raldeno.tracking.omnitracking.events.pdp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class HowToUseAction(
    override val tid: OTActionTrackers.OTActionInterface,
    override var uniqueViewId: String
) : PageAction()
