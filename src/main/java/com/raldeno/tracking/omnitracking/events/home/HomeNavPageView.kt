/*
 * Page view for home navigation, filling the GenericPageView fields and adding an optional
 * department and message id.
 */
package com.raldeno.tracking.omnitracking.events.home

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

data class HomeNavPageView(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    val department: String?,
    val messageId: String?,
    override val viewType: OTFieldContract.ViewType =
        OTFieldContract.ViewType.ContentPages(OTFieldContract.ViewSubType.ContentPagesSubType.Home),
) : GenericPageView()
