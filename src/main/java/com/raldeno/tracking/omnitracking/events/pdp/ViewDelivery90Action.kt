/*
 * A data class page action whose view id and tracker are both required, with no default tracker.
 */
package com.raldeno.tracking.omnitracking.events.pdp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

data class ViewDelivery90Action(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface
) : PageAction()
