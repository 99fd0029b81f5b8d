/*
 * Page action event subclass of FFGenericPageAction that only overrides tid, fixing it to the
 * contact-us tracker id.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.me

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTrackerIds

class ContactUsAction: FFGenericPageAction() {

    override val tid: PageActionTrackerIds =
        PageActionTrackerIds.CONTACT_US_ACTION
}
