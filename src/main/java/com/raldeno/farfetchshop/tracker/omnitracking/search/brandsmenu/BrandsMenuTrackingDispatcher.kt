/*
 * Sends the brands menu page view from a BrandsMenuTrackingModel built in createModel.
 * setDepartment resolves the department name and stores it on the model before sending.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.search.brandsmenu

import com.raldeno.domain.usecase.search.GetDepartmentNameByIdUseCase
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class BrandsMenuTrackingDispatcher : BaseTrackingDispatcher<BrandsMenuTrackingModel>() {

    override fun createModel() {
        this.model = BrandsMenuTrackingModel()
    }

    override fun dispatchEvent() {
        model?.let {
            BrandsMenuTrackingOmniEvents.dispatchEvent(it)
            updateModel()
        }
    }

    fun setDepartment(departmentId: Int) {
        // With no model the assignment is skipped, and the use case never runs.
        model?.department = GetDepartmentNameByIdUseCase().invoke(departmentId)
    }
}
