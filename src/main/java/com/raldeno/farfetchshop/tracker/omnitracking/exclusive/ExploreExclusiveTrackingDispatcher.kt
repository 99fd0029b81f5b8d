/*
 * Fills an exclusive-brands tracking model through setters and sends it via
 * ExploreExclusiveBrandsOmniEvents when dispatched. createModel must run first, because every
 * setter is skipped while the model is null.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.exclusive

import com.raldeno.farfetchshop.tracker.omnitracking.utils.getDepartmentNames
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class ExploreExclusiveTrackingDispatcher : BaseTrackingDispatcher<ExploreExclusiveTrackingModel>() {

    override fun createModel() {
        model = ExploreExclusiveTrackingModel()
    }

    override fun dispatchEvent() {
        // Does nothing if no model was created.
        model?.let { ExploreExclusiveBrandsOmniEvents.dispatchExclusiveBrandsNavigation(it) }
    }

    fun setBenefit(tier: String) {
        model?.userBenefit = tier
    }

    fun setDepartment(departments: List<Int>) {
        // Converts department ids into one names string.
        model?.department = departments.getDepartmentNames()
    }
}
