/*
 * Generic page view event for a shop menu screen whose view type defaults to the exclusive brands
 * subtype; department is optional.
 */
package com.raldeno.tracking.omnitracking.events.exclusive

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * As a data class, equality and copy() cover every constructor field, including viewType and
 * department.
 */
data class ExploreExclusiveBrandsPageView(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,

    override val exitInteraction: String,

    override val navigatedFrom: String?,

    val department: String? = null,

    override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.ShopMenu(OTFieldContract.ViewSubType.ShopMenuSubType.ExclusiveBrands)

) : GenericPageView()
