/*
 * Page-view event for the brands refine screen; as a data class it gets field-based equals,
 * hashCode and copy.
 */
package com.raldeno.tracking.omnitracking.events.brands

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

data class BrandsRefineTrackingPageView(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.Refine(OTFieldContract.ViewSubType.RefineSubType.DesignerDirectoryRefine)
) : GenericPageView()
