/*
 * Models a page-view tracking event for the promotion details screen. All GenericPageView fields
 * come through the constructor, and none has a default.
 */
package com.raldeno.tracking.omnitracking.events.promotions

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

class PromotionDetailsEvent(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    override val viewType: OTFieldContract.ViewType
) : GenericPageView()
