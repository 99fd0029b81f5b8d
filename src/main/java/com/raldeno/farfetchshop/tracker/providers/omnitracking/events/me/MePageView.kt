/*
 * Page view event for account screens where callers must supply the view type and a nullable
 * sub-type. It does not override pageType, so it keeps the base class's page type.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.me

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues.ViewSubType
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues.ViewType

class MePageView(
    uniqueViewId: String,
    override val viewType: ViewType,
    override var viewSubType: ViewSubType?
) : FFGenericPageView(uniqueViewId) {

    /**
     * Stays null until a caller assigns it.
     */
    var ordersList: String? = null
}
