/*
 * Data class for the account region-selection page view, so equals, hashCode, copy and toString
 * come from its constructor properties; viewType defaults to Account with AccountSelectRegion and
 * navigatedFrom to null.
 */
package com.raldeno.tracking.omnitracking.events.regionsSelection

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

data class MeRegionsListPageView(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String? = null,
    override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.Account(OTFieldContract.ViewSubType.AccountSubType.AccountSelectRegion)
) : GenericPageView()
