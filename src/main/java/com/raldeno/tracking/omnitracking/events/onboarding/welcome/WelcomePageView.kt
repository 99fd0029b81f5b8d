/*
 * Holds the data for a welcome page-view event based on GenericPageView, with callers supplying
 * the view ids, parent id, exit interaction and optional origin.
 */
package com.raldeno.tracking.omnitracking.events.onboarding.welcome

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

data class WelcomePageView(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    override val viewType: OTFieldContract.ViewType =
        OTFieldContract.ViewType.Welcome(OTFieldContract.ViewSubType.WelcomeSubType.SelectLanguage),
) : GenericPageView()
