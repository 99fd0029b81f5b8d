/*
 * Collects what the user does on a Me section screen into a MeTrackingModel and sends screen
 * events when dispatchEvent runs. createModel builds the model from the viewType and viewSubType
 * given at construction. The setter and track methods then fill the model in, and most of them do
 * nothing while model is null. dispatchEvent uses viewType to choose which MeLocalyticsEvents and
 * MeOmniEvents calls to make. setTappedAccess sends its event at once, and trackChangeShop,
 * trackSupportPageOpened and trackContactType record into the model and also send an Omni event
 * immediately.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.me

import androidx.lifecycle.Lifecycle
import com.raldeno.farfetchshop.models.FFOrder
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues.ViewSubType
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues.ViewType
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

/**
 * Implementation of [BaseTrackingDispatcher].
 */
class MeTrackingDispatcher(
    fragLifeCycle: Lifecycle,
    _viewType: ViewType,
    _viewSubType: ViewSubType? = null
) : BaseTrackingDispatcher<MeTrackingModel>(fragLifeCycle) {

    private val viewType: ViewType = _viewType
    private val viewSubType: ViewSubType? = _viewSubType

    override fun createModel() {
        // Each call replaces the model, so any flags set on the previous one are lost.
        model = MeTrackingModel(viewType, viewSubType)
    }

    override fun dispatchEvent() {
        // Fall back to navigateAway when no exit interaction was recorded.
        if (model?.exitInteraction.isNullOrEmpty()) {
            // An exitInteraction of null or "" takes navigateAway's value, which may itself be
            // null. If model is null, nothing is changed.
            model?.exitInteraction = model?.navigateAway
        }

        // Only four view types send events, and any other viewType sends nothing. Each !! throws
        // if dispatchEvent runs before createModel has set model.
        when (viewType) {
            ViewType.ACCOUNT -> dispatchMeAccountEvent(model!!)
            ViewType.ORDERS_LIST -> dispatchMeOrdersListEvent(model!!)
            ViewType.ORDER_DETAILS -> dispatchMeOrderDetailsEvent(model!!)
            ViewType.PARTNERS -> dispatchMePartnersEvent(model!!)
            else -> {
            }
        }
    }

    fun dispatchMeAccountEvent(model: MeTrackingModel) {
        MeLocalyticsEvents.dispatchMeEvent(model)
        MeOmniEvents.dispatchMeEvent(model) // dispatchMeEvent Omni (Account)
    }

    fun dispatchMeOrdersListEvent(model: MeTrackingModel) {
        MeLocalyticsEvents.dispatchMeOrdersListEvent(model)
        MeOmniEvents.dispatchMeOrdersListEvent(model) // dispatchMeOrdersListEvent Omni (Orders List)
    }

    fun dispatchMeOrderDetailsEvent(model: MeTrackingModel) {
        MeLocalyticsEvents.dispatchMeOrderDetailsEvent(model)
        // On the Omni side, order details reuse the plain Me page view, without ordersList.
        MeOmniEvents.dispatchMeEvent(model) // dispatchMeEvent Omni (Order Detail)
    }

    fun dispatchMePartnersEvent(model: MeTrackingModel) {
        // Partners sends only the Omni page view and no MeLocalyticsEvents event.
        MeOmniEvents.dispatchMeEvent(model) // dispatchMeEvent Omni (Partners)
    }

    /**
     *  Dispatches the access banner tap right away instead of waiting for [dispatchEvent].
     */
    fun setTappedAccess() {
        // Unlike the setters below, this throws if model is still null.
        MeLocalyticsEvents.trackTappedAccess(model!!)
    }

    fun setOrdersInfo(ordersList: List<FFOrder>) {
        model?.setOrdersInfo(ordersList)
    }

    fun setOrderId(orderId: String) {
        model?.orderId = orderId
    }

    fun trackAboutFF() {
        model?.aboutFF = true
    }

    fun trackFaqs() {
        model?.faqs = true
    }

    fun trackTerms() {
        model?.terms = true
    }

    fun trackBoutiquePartners() {
        model?.boutiquePartners = true
    }

    fun setReturnSelected() {
        model?.returnItems = true
    }

    fun trackChangeShop(genderStr: String) {
        // The gender string is kept for the Me View changeShop attribute and is also sent to Omni
        // right away.
        model?.changeShop = genderStr

        MeOmniEvents.trackChangeShop(genderStr) // trackChangeShop Omni
    }

    fun trackSupportPageOpened(resource: String) {
        // Flag the about, faqs or terms page when the resource points to one of them.
        if (resource.trim().isNotEmpty()) {
            // The checks run in order and only the first match sets a flag, so a resource
            // containing both /faqs and /terms-and-conditions counts as faqs. A blank resource
            // sets no flag but is still sent to Omni.
            when {
                resource.contains("https://www.about-store.example") -> {
                    trackAboutFF()
                }
                resource.contains("/faqs") -> {
                    trackFaqs()
                }
                resource.contains("/terms-and-conditions") -> {
                    trackTerms()
                }
            }
        }

        MeOmniEvents.trackSupportPageOpened(resource) // trackSupportPageOpened Omni
    }

    fun trackSignOut() {
        model?.signOut = true
    }

    fun trackContactType(contactType: String) {
        // The contact type is stored for the Me View and Order Detail attributes and is also sent
        // to Omni immediately.
        model?.contactType = contactType

        MeOmniEvents.trackContactType(contactType) // trackContactType Omni
    }
}
