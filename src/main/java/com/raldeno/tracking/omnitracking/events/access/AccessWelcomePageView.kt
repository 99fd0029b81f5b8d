/*
 * Page-view tracking event for the access welcome screen, reported as a generic page visit.
 */
package com.raldeno.tracking.omnitracking.events.access

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * navigatedFrom defaults to null and viewType to the AccessWelcome subtype, leaving callers only
 * view ids and exit interaction.
 */
data class AccessWelcomePageView(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String? = null,
    override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.AccessWelcome(
        OTFieldContract.ViewSubType.AccessWelcomeSubType.AccessWelcome
    )
) : GenericPageView(OTFieldContract.EventType.GenericPageVisited)
