/*
 * Selects dispatchExploreSubCategoryEvent when it is set as the dispatcher's type.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.explore

data object SubCategory : ExploreTrackingType()
