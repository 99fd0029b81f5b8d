/*
 * Generic page view event for the shop menu category directory, where department has no default
 * and must be passed, even as null.
 */
package com.raldeno.tracking.omnitracking.events.explore

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * A plain class, not a data class, so two instances compare by identity.
 */
class ExploreCategoryEvent(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    val department: String?,
    override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.ShopMenu(OTFieldContract.ViewSubType.ShopMenuSubType.CategoryDirectory)
) : GenericPageView()
