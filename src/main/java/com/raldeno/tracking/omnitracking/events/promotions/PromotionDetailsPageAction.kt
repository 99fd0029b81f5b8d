/*
 * Models a page action on the promotion details screen: the caller picks the tracker, and
 * promoCode is optional and can be changed later.
 */
package com.raldeno.tracking.omnitracking.events.promotions

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class PromotionDetailsPageAction(
    override val tid: OTActionTrackers.OTActionInterface,
    override var uniqueViewId: String,
    var promoCode: String? = null
) : PageAction()
