/*
 * Page-view tracking event for the access dashboard, built on GenericPageView with the generic
 * page-visited event type.
 */
package com.raldeno.tracking.omnitracking.events.access

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * Callers supply view ids and exit interaction; navigatedFrom defaults to null, viewType to the
 * Access Dashboard subtype.
 */
data class AccessDashboardPageView(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String? = null,
    override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.Access(OTFieldContract.ViewSubType.AccessSubType.Dashboard)
) : GenericPageView(OTFieldContract.EventType.GenericPageVisited)
