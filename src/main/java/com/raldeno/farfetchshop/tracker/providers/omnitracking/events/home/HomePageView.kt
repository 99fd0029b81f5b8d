package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.home

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues.ViewGender
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues.ViewSubType
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues.ViewType

/**
 * uniqueViewId is passed on to FFGenericPageView rather than kept here, and viewType defaults to
 * HOME.
 */
class HomePageView(
    uniqueViewId: String,
    override var viewSubType: ViewSubType?,
    val viewGender: ViewGender?,
    override val viewType: ViewType = ViewType.HOME,
) : FFGenericPageView(uniqueViewId)
