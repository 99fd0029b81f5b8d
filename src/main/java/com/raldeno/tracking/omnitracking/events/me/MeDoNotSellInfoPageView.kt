/*
 * Page-view event for the do-not-sell-my-info screen, where callers supply the ids and exit
 * interaction. navigatedFrom defaults to null, and viewType defaults to OthersAccount with the
 * DoNotSellMyInfo subtype.
 */
package com.raldeno.tracking.omnitracking.events.me

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

class MeDoNotSellInfoPageView(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String? = null,
    override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.OthersAccount(OTFieldContract.ViewSubType.OthersAccountSubType.DoNotSellMyInfo)
) : GenericPageView()
