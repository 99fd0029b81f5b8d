/*
 * Models the page-view event for the splash screen, with its own view id, its parent id and links
 * to the view it came from.
 */
package com.raldeno.tracking.omnitracking.events.splash

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * Only previousUniqueViewId and navigatedFrom may be null; viewType defaults to the splash screen
 * type with its splash screen subtype.
 */
data class SplashPageView(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.SplashScreen(
        OTFieldContract.ViewSubType.SplashScreenSubType.SplashScreen
    ),
) : GenericPageView()
