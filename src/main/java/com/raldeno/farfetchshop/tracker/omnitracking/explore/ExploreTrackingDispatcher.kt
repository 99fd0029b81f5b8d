/*
 * Collects explore tracking data in an ExploreTrackingModel and sends it as a category or
 * subcategory event chosen by type, while Default sends nothing. createModel must run first,
 * because the setters and dispatchEvent do nothing while model is null.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.explore

import com.raldeno.farfetchshop.tracker.omnitracking.utils.getDepartmentNames
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class ExploreTrackingDispatcher(
    var type: ExploreTrackingType = Default
) : BaseTrackingDispatcher<ExploreTrackingModel>() {

    override fun createModel() {
        model = ExploreTrackingModel()
    }

    override fun dispatchEvent() {
        model?.let {
            when (type) {
                Category -> ExploreOmniEvents.dispatchExploreCategoryEvent(it)
                SubCategory -> ExploreOmniEvents.dispatchExploreSubCategoryEvent(it)
                Default -> Unit
            }
        }
    }

    fun setCategory(id: Int) {
        model?.categoryId = id
    }
    fun setDepartments(departments: List<Int>) {
        // Department ids are stored as names produced by getDepartmentNames.
        model?.department = departments.getDepartmentNames()
    }
}
