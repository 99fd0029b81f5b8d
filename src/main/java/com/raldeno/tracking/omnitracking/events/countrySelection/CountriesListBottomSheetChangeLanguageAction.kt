/*
 * Describes one page action whose tracker id defaults to the change-language warning bottom sheet
 * tap.
 */
package com.raldeno.tracking.omnitracking.events.countrySelection

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * uniqueViewId can be reassigned after construction; actionArea may be null, but interactionType
 * is required.
 */
class CountriesListBottomSheetChangeLanguageAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_WARNING_CHANGE_LANGUAGE_BOTTOM_SHEET,
    val actionArea: String?,
    val interactionType: String
) : PageAction()
