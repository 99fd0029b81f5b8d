/*
 * Collects Me screen interactions into one MeTrackingModel per dispatcher and forwards them to
 * MeOmniEvents. The model is built by createModel, and every model-based method uses model?. and
 * does nothing while it is null. Flag setters and exit-interaction clicks only change the model;
 * they are reported when dispatchEvent sends the page view chosen by the view subtype.
 * Subscription banner methods dispatch at once using uniqueViewId() without checking the model.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher
import com.raldeno.tracking.models.subscriptions.SubscriptionsTrackingActionArea
import com.raldeno.tracking.models.subscriptions.SubscriptionsTrackingInteractionType
import com.raldeno.tracking.models.subscriptions.SubscriptionsTrackingValue

class MeTrackingDispatcher(private val viewType: OTFieldContract.ViewType) :
    BaseTrackingDispatcher<MeTrackingModel>() {

    override fun createModel() {
        model = MeTrackingModel(viewType = viewType)
    }

    override fun dispatchEvent() {
        // A page-level exit interaction such as "My Language" wins; otherwise navigateAway is
        // copied in, so an empty string also falls back.
        if (model?.exitInteraction.isNullOrEmpty()) {
            model?.exitInteraction = model?.navigateAway
        }

        model?.run {
            // Only the Account, OrdersDetails and Partners subtypes send anything; for any other
            // subtype this call dispatches nothing.
            when (this@MeTrackingDispatcher.viewType.viewSubType) {
                OTFieldContract.ViewSubType.AccountSubType.Account -> dispatchMeAccountEvent(this)
                OTFieldContract.ViewSubType.OrderInformationSubType.OrdersDetails -> dispatchMeOrderDetailsEvent(this)
                OTFieldContract.ViewSubType.AboutRaldenoSubType.Partners -> dispatchMePartnersEvent(this)
            }
        }
    }

    private fun dispatchMeAccountEvent(model: MeTrackingModel) {
        MeOmniEvents.dispatchMeEvent(model)
        // Cleared after the Account view is sent so a later dispatch does not repeat the old exit
        // interaction; the Partners path leaves it set.
        model.exitInteraction = null
    }

    private fun dispatchMeOrderDetailsEvent(model: MeTrackingModel) {
        MeOmniEvents.dispatchMeOrdersDetailsEvent(model)
    }

    private fun dispatchMePartnersEvent(model: MeTrackingModel) {
        MeOmniEvents.dispatchMeEvent(model)
    }

    fun trackAboutFF() {
        model?.aboutFF = true
    }

    fun trackChangeShop(department: Int) {
        (model)?.run {
            MeOmniEvents.trackChangeShop(uniqueViewId, department)
        }
    }

    fun trackContactType(actionArea: String, contactType: String) {
        model?.run {
            this.contactType = contactType
            MeOmniEvents.trackContactType(actionArea, contactType, uniqueViewId)
        }
    }

    fun trackDismissSubscriptionBanner() {
        MeOmniEvents.trackInteractWithSubscriptionComponent(
            uuid = uniqueViewId(),
            interactionType = SubscriptionsTrackingInteractionType.Dismiss
        )
    }

    fun trackFaqs() {
        model?.faqs = true
    }

    fun trackLoadSubscriptionBanner() {
        MeOmniEvents.trackLoadSubscriptionBanner(
            uuid = uniqueViewId(),
            actionArea = SubscriptionsTrackingActionArea.MeTop
        )
    }

    fun trackNotifyMeClick() {
        MeOmniEvents.trackInteractWithSubscriptionComponent(
            uuid = uniqueViewId(),
            interactionType = SubscriptionsTrackingInteractionType.Yes,
            value = SubscriptionsTrackingValue.AllTopics
        )
    }

    fun trackOnLanguageClick() {
        (model)?.run {
            // Stored only; it is sent as exitInteraction at the next dispatchEvent.
            exitInteraction = "My Language"
        }
    }

    fun trackOnRegionClick() {
        (model)?.run {
            exitInteraction = "My Region"
        }
    }

    fun trackPaybackTermsAndConditions(actionArea: String, interactionType: String) {
        (model)?.run {
            MeOmniEvents.trackPaybackTermsAndConditions(uniqueViewId, actionArea, interactionType)
        }
    }

    fun trackSupportLinkPress() {
        model?.run {
            MeOmniEvents.trackSupportLinkPress(model = this)
        }
    }

    fun trackSupportPageOpened(resource: String) {
        // Blank or whitespace-only resources skip the flags but are still dispatched below. Only
        // the first matching branch sets a flag: a resource containing both /faqs and
        // /terms-and-conditions marks just faqs.
        if (resource.trim().isNotEmpty()) {
            when {
                resource.contains("https://www.company-info.example") -> trackAboutFF()
                resource.contains("/faqs") -> trackFaqs()
                resource.contains("/terms-and-conditions") -> trackTerms()
            }
        }
        MeOmniEvents.trackSupportPageOpened(
            resource = resource,
            uniqueViewId = uniqueViewId()
        )
    }

    fun trackTerms() {
        model?.terms = true
    }
}
