/*
 * Data class for a page view of the personal details screen. Callers supply the view ids, the exit
 * interaction and where the user came from. The view type defaults to the account-details subtype
 * of the account view.
 */
package com.raldeno.tracking.omnitracking.events.personalDetails

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

data class PersonalDetailsNavigationEvent(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.Account(
        OTFieldContract.ViewSubType.AccountSubType.AccountDetails
    )
) : GenericPageView()
