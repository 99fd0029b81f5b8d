/*
 * Declares the calls a tracking provider implements to receive Access dashboard events: one page
 * event that carries the model, and four clicks that each carry prepared action attributes.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.access

import com.raldeno.tracking.constants.FFTrackerActionsAttributes

interface AccessDashboardTrackingEvents {

    fun dispatchAccessDashboardEvent(model : AccessDashboardTrackingModel)

    fun dispatchAccessDashboardSupportLinkClick(actionAttributes: FFTrackerActionsAttributes)

    fun dispatchAccessDashboardTabClick(actionAttributes: FFTrackerActionsAttributes)

    fun dispatchAccessDashboardSeeMoreRewardsClick(actionAttributes: FFTrackerActionsAttributes)

    fun dispatchAccessDashboardShopNewInClick(actionAttributes: FFTrackerActionsAttributes)
}
