package com.raldeno.omnitrackingsdk.otmodels.eventtypes

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * Base for system action events, with the event type fixed to SystemAction.
 */
abstract class SystemAction : OTPageActionInterface() {
    override val event: OTFieldContract.EventType = OTFieldContract.EventType.SystemAction
}
