/*
 * Describes a page view of the account select-country screen, recording the preceding view, its
 * parent and how the user left.
 */
package com.raldeno.tracking.omnitracking.events.countrySelection

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * As a data class it compares by all six constructor fields; viewType is preset to the
 * select-country type and subtype.
 */
data class CountriesListNavigationEvent(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.AccountSelectCountry(
        OTFieldContract.ViewSubType.AccountSelectCountrySubType.AccountSelectCountry
    )
) : GenericPageView()
