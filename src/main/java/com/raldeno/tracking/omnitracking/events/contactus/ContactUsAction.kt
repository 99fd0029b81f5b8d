/*
 * Data-class PageAction for a contact-us tap, whose tracker id is fixed.
 */
package com.raldeno.tracking.omnitracking.events.contactus

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

data class ContactUsAction constructor(
    override var uniqueViewId: String,
    val actionArea: String,
    @SerializedName(value = "val") val buttonActionType: String? = null
) : PageAction() {
    /**
     * Declared in the body, so data-class equals, hashCode and copy ignore it.
     */
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_CONTACT_US
}
