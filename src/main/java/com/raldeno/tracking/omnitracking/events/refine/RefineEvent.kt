/*
 * Describes the refine page view as a GenericPageView, adding whether typing started and the
 * filter type to the inherited navigation fields.
 */
package com.raldeno.tracking.omnitracking.events.refine

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

class RefineEvent(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    val startedTyping: Boolean,
    val filterType: String,
    override val viewType: OTFieldContract.ViewType =
        OTFieldContract.ViewType.Refine(OTFieldContract.ViewSubType.RefineSubType.ListingRefine)
) : GenericPageView()
