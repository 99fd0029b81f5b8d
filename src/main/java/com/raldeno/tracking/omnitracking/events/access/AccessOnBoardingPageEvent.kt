/*
 * Page-view tracking event for the access onboarding screen, built on GenericPageView.
 */
package com.raldeno.tracking.omnitracking.events.access

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * navigatedFrom must be passed explicitly, GenericPageView gets no event type argument, and
 * viewType defaults to AccessWelcome with the TierUnlocked subtype.
 */
data class AccessOnBoardingPageEvent(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.AccessWelcome(OTFieldContract.ViewSubType.AccessWelcomeSubType.TierUnlocked)
) : GenericPageView()
