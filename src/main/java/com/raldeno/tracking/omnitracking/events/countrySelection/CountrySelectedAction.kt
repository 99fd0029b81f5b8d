/*
 * Records a page action for a country change within one view.
 */
package com.raldeno.tracking.omnitracking.events.countrySelection

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

data class CountrySelectedAction(
    override var uniqueViewId: String
) : PageAction() {

    /**
     * Declared in the body, so tid stays out of the data class equals, hashCode and copy.
     */
    override val tid: OTActionTrackers.OTActionInterface =
        OTActionTrackers.PageActionTracker.DID_CHANGE_COUNTRY
}
