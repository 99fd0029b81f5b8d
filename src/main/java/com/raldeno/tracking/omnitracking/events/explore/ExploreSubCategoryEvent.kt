/*
 * Generic page view event for a subcategory in the shop menu category directory, identified by a
 * required integer category id.
 */
package com.raldeno.tracking.omnitracking.events.explore

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * Its default viewType is the same as ExploreCategoryEvent's, so viewType alone does not tell the
 * two apart.
 */
class ExploreSubCategoryEvent(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    val categoryId: Int,
    val department: String?,
    override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.ShopMenu(OTFieldContract.ViewSubType.ShopMenuSubType.CategoryDirectory)
) : GenericPageView()
