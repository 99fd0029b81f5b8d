/*
 * Page-view event for the brands menu, extending GenericPageView with its navigation fields plus a
 * nullable department and a page name.
 */
package com.raldeno.tracking.omnitracking.events.brands

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

class BrandsMenuPageView(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    override val viewType: OTFieldContract.ViewType,
    val department: String?,
    val pageName: String
) : GenericPageView()
