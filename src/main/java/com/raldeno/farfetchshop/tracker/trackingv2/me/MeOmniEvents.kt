package com.raldeno.farfetchshop.tracker.trackingv2.me

import com.raldeno.farfetchshop.tracker.providers.omnitracking.FFOmniTrackingProvider
import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.me.ChangeShopAction
import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.me.ContactUsAction
import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.me.MePageView
import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.me.SupportPageAction
import com.raldeno.farfetchshop.tracker.trackingv2.BaseOmniEvents
import com.raldeno.omnitrackingsdk.OmniTracking

/**
 * Turns Me section tracking into Omni events and hands each one to the inherited dispatch. Page
 * views are built as MePageView from the model's uniqueViewId, viewType and viewSubType, and pass
 * through mergeNavigation before they are dispatched. The orders list view also carries the
 * model's ordersList. The action events for change shop, support page and contact us need no
 * model. They take one string, which the support and contact actions store as actionArea.
 */
object MeOmniEvents : BaseOmniEvents() {

    @JvmStatic
    fun dispatchMeEvent(model: MeTrackingModel) {
        // run makes the model's properties readable without qualifiers, which is where
        // uniqueViewId, viewType and viewSubType come from.
        model.run {
            val ffMePageView = MePageView(uniqueViewId, viewType, viewSubType)
            dispatch(mergeNavigation(ffMePageView, model))
        }
    }

    @JvmStatic
    fun dispatchMeOrdersListEvent(model: MeTrackingModel) {
        model.run {
            val ffMePageView = MePageView(uniqueViewId, viewType, viewSubType)
            // ordersList is set before mergeNavigation, so it is part of the event that gets
            // dispatched.
            ffMePageView.ordersList = model.ordersList
            dispatch(mergeNavigation(ffMePageView, model))
        }
    }

    @JvmStatic
    fun trackChangeShop(genderStr: String) {
        // The gender is changed in OmniTracking first, and only then is ChangeShopAction
        // dispatched.
        OmniTracking.changeGender(FFOmniTrackingProvider.convertClientGender(genderStr))

        dispatch(ChangeShopAction())
    }

    @JvmStatic
    fun trackSupportPageOpened(resource: String) {
        val supportPageAction = SupportPageAction()
        // The resource string is stored as given, with no trimming or matching, unlike the
        // dispatcher's own checks.
        supportPageAction.actionArea = resource
        dispatch(supportPageAction)
    }

    @JvmStatic
    fun trackContactType(contactType: String) {
        val contactUsAction = ContactUsAction()
        contactUsAction.actionArea = contactType
        dispatch(contactUsAction)
    }
}
