package com.raldeno.omnitrackingsdk.otmodels.eventtypes

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * Base for page action events, with the event type fixed to PageAction.
 */
abstract class PageAction : OTPageActionInterface() {
    override val event: OTFieldContract.EventType = OTFieldContract.EventType.PageAction
}
