/*
 * Turns an AccessDashboardTrackingModel into an AccessDashboardPageView and hands it to the
 * inherited dispatch.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.access

import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract
import com.raldeno.tracking.omnitracking.events.access.AccessDashboardPageView

object AccessDashboardOmniEvents : BaseOmniEvents() {

    fun dispatchAccessDashboardPageView(model: AccessDashboardTrackingModel) {
        with(model) {
            // A null previousUniqueViewId or navigateAway is sent as an empty string through
            // orEmpty, and the view type is always Access with the Dashboard subtype, whatever the
            // model holds.
            dispatch(
                AccessDashboardPageView(
                    uniqueViewId = uniqueViewId,
                    parentId = parentId,
                    previousUniqueViewId = previousUniqueViewId.orEmpty(),
                    exitInteraction = navigateAway.orEmpty(),
                    viewType = OTFieldContract.ViewType.Access(OTFieldContract.ViewSubType.AccessSubType.Dashboard)
                )
            )
        }
    }
}
