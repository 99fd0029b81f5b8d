/*
 * Holds the data for an onboarding highlight page-view event by filling in the fields that
 * GenericPageView declares and adding an optional page name.
 */
package com.raldeno.tracking.omnitracking.events.onboarding

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

data class OnboardingHighlightPageView(
    override val viewType: OTFieldContract.ViewType,
    override val previousUniqueViewId: String?,
    override val uniqueViewId: String,
    override val parentId: String,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    val pageName: String?
) : GenericPageView()
