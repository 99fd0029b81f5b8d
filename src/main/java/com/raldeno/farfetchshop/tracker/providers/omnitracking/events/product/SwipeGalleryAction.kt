/*
 * Page action event subclass of FFGenericPageAction whose only override sets tid to the
 * image-gallery swipe tracker id.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.product

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTrackerIds

class SwipeGalleryAction : FFGenericPageAction() {
    override val tid: PageActionTrackerIds =
        PageActionTrackerIds.SWIPE_IMAGE_GALLERY_ACTION
}
