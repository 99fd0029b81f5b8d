/*
 * Collects the Access dashboard page state in a tracking model and sends page and click events to
 * each registered tracking provider that implements the Access dashboard events interface. A safe
 * cast skips providers that do not implement it. The setters fill the model before dispatchEvent
 * hands it over. Each click method builds its attributes from an action area plus the mandatory
 * attributes the base class derives from the current model.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.access

import android.arch.lifecycle.Lifecycle

import com.raldeno.tracking.FFTracker
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class AccessDashboardDispatcher(lifecycle : Lifecycle) : BaseTrackingDispatcher<AccessDashboardTrackingModel>(lifecycle) {

    /**
     * Gives the dispatcher a fresh model with no benefit set and pending false.
     */
    override fun createModel() {
        model = AccessDashboardTrackingModel()
    }

    /**
     * If the model is null, the first provider that implements the interface triggers a
     * NullPointerException. If no provider implements it, nothing is thrown.
     */
    override fun dispatchEvent() {
        FFTracker.trackingProviders.forEach {
            (it as? AccessDashboardTrackingEvents)?.dispatchAccessDashboardEvent(model ?: throw NullPointerException())
        }
    }

    /**
     * Both setters do nothing while the model is null. Call them before dispatchEvent so their
     * values reach the page event.
     */
    fun setBenefit(tier : String) {
        model?.userBenefit = tier
    }

    fun setPendingValue(visible : Boolean) {
        model?.pending = visible
    }

    fun trackTabClick(tabName : String) {
        val actionAttr = mutableMapOf<String, Any>()
        actionAttr["actionArea"] = tabName
        val actionAttributes = addMandatoryActions(actionAttr, model)

        FFTracker.trackingProviders.forEach {
            (it as? AccessDashboardTrackingEvents)?.dispatchAccessDashboardTabClick(actionAttributes)
        }
    }

    fun trackSupportLinkClick(linkName: String) {
        val actionAttr = mutableMapOf<String, Any>()
        actionAttr["actionArea"] = linkName
        val actionAttributes = addMandatoryActions(actionAttr, model)

        FFTracker.trackingProviders.forEach {
            (it as? AccessDashboardTrackingEvents)?.dispatchAccessDashboardSupportLinkClick(actionAttributes)
        }
    }

    /**
     * No action area is added here, so the attributes hold only what the mandatory step supplies.
     */
    fun trackShopNewInClick() {
        val actionAttr = mutableMapOf<String, Any>()
        val actionAttributes = addMandatoryActions(actionAttr, model)

        FFTracker.trackingProviders.forEach {
            (it as? AccessDashboardTrackingEvents)?.dispatchAccessDashboardShopNewInClick(actionAttributes)
        }
    }

    fun trackSeeMoreRewardsClick() {
        val actionAttr = mutableMapOf<String, Any>()
        val actionAttributes = addMandatoryActions(actionAttr, model)

        FFTracker.trackingProviders.forEach {
            (it as? AccessDashboardTrackingEvents)?.dispatchAccessDashboardSeeMoreRewardsClick(actionAttributes)
        }
    }
}
