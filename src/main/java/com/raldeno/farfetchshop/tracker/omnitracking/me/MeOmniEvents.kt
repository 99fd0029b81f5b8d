/*
 * Turns Me-area user actions and page states into omnitracking event objects and hands each one to
 * the inherited dispatch. Page views read a MeTrackingModel and fill null text fields with empty
 * strings or, for order details, a fresh random id. Action methods take plain ids and values and
 * build one event each. trackChangeShop also maps a department id to a client gender through the
 * configuration repository and updates the SDK's gender before sending its event. The object
 * declares no fields of its own.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.omnitrackingsdk.OmniTracking
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.models.subscriptions.SubscriptionsTrackingActionArea
import com.raldeno.tracking.models.subscriptions.SubscriptionsTrackingInteractionType
import com.raldeno.tracking.models.subscriptions.SubscriptionsTrackingValue
import com.raldeno.tracking.omnitracking.events.contactus.ContactUsAction
import com.raldeno.tracking.omnitracking.events.me.ChangeShopAction
import com.raldeno.tracking.omnitracking.events.me.MePageView
import com.raldeno.tracking.omnitracking.events.me.SupportLinkPressedAction
import com.raldeno.tracking.omnitracking.events.me.SupportPageAction
import com.raldeno.tracking.omnitracking.events.me.orderdetails.OrderDetailsPageView
import com.raldeno.tracking.omnitracking.events.orders.OnChangeOrdersSubscriptionStateAction
import com.raldeno.tracking.omnitracking.events.orders.OnOrderUpdatesLoadAction
import com.raldeno.tracking.omnitracking.events.orders.OnOrdersUpdatesTrackerDismissAction
import com.raldeno.tracking.omnitracking.events.payback.TapTermsAndConditionsAction
import com.raldeno.tracking.omnitracking.events.subscription.banner.InteractWithMeSubscriptionBannerPageAction
import com.raldeno.tracking.omnitracking.events.subscription.banner.LoadSubscriptionBannerPageAction
import java.util.UUID

object MeOmniEvents : BaseOmniEvents() {

    // The repository is resolved through the DI factory when not passed in.
    private fun Int.mapGender(
        configurationRepository: ConfigurationRepository = (DIFactory.factoryStrategy
            .getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
            .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!
    ): OTExtendedContract.ClientGender {
        // Compares the receiver with the men category id first, then the women one: a department
        // equal to the men id gives Male, and one equal to neither gives NotDefined. If both ids
        // were the same, Male would win. A null repository lookup ends in an exception before this
        // point rather than mapping to NotDefined.
        return when (this) {
            configurationRepository.getMenCategoryId() -> OTExtendedContract.ClientGender.Male
            configurationRepository.getWomenCategoryId() -> OTExtendedContract.ClientGender.Female
            else -> OTExtendedContract.ClientGender.NotDefined
        }
    }

    /**
     * Builds the page view for the Account and Partners subtypes; a null exitInteraction or
     * previousUniqueViewId goes out as an empty string, while navigatedFrom and parentId pass
     * through unchanged.
     */
    fun dispatchMeEvent(model: MeTrackingModel) {
        dispatch(
            MePageView(
                model.viewType,
                exitInteraction = model.exitInteraction ?: "",
                navigatedFrom = model.navigatedFrom,
                previousUniqueViewId = model.previousUniqueViewId ?: "",
                uniqueViewId = model.uniqueViewId,
                parentId = model.parentId
            )
        )
    }

    /**
     * Unlike dispatchMeEvent, the exit interaction comes from navigateAway, and a missing
     * previousUniqueViewId is replaced by a new random UUID, so two calls without one report
     * different previous ids.
     */
    fun dispatchMeOrdersDetailsEvent(model: MeTrackingModel) {
        dispatch(
            OrderDetailsPageView(
                uniqueViewId = model.uniqueViewId,
                parentId = model.parentId,
                previousUniqueViewId = model.previousUniqueViewId ?: UUID.randomUUID().toString(),
                exitInteraction = model.navigateAway ?: "",
                navigatedFrom = model.navigatedFrom
            )
        )
    }

    fun trackChangeShop(uniqueViewId: String, department: Int) {
        // The SDK gender change happens before, not after, the change-shop action is dispatched.
        OmniTracking.changeGender(department.mapGender())
        dispatch(ChangeShopAction(uniqueViewId = uniqueViewId))
    }

    fun trackContactType(actionArea: String, contactType: String, uniqueViewId: String) {
        dispatch(
            ContactUsAction(
                uniqueViewId = uniqueViewId,
                actionArea = actionArea,
                buttonActionType = contactType
            )
        )
    }

    /**
     * value defaults to null, as the dismiss path uses it, while the notify-me path passes
     * AllTopics.
     */
    fun trackInteractWithSubscriptionComponent(
        uuid: String,
        interactionType: SubscriptionsTrackingInteractionType,
        value: SubscriptionsTrackingValue? = null
    ) {
        dispatch(
            InteractWithMeSubscriptionBannerPageAction(
                uniqueViewId = uuid,
                interactionType = interactionType,
                value = value
            )
        )
    }

    fun trackLoadSubscriptionBanner(uuid: String, actionArea: SubscriptionsTrackingActionArea) {
        dispatch(
            LoadSubscriptionBannerPageAction(
                uniqueViewId = uuid,
                actionArea = actionArea
            )
        )
    }

    fun trackOnDismissOrderUpdates(uniqueViewId: String) {
        dispatch(
            OnOrdersUpdatesTrackerDismissAction(
                uniqueViewId = uniqueViewId
            )
        )
    }

    /**
     * The Boolean enabled state is carried as the event's interactionType, so true and false
     * produce different events.
     */
    fun trackOnSubscribeToOrderUpdates(uuid: String, isEnabled: Boolean) {
        dispatch(
            OnChangeOrdersSubscriptionStateAction(
                uniqueViewId = uuid,
                interactionType = isEnabled
            )
        )
    }

    fun trackOrdersSubscriptionOnLoad(uuid: String) {
        dispatch(
            OnOrderUpdatesLoadAction(uniqueViewId = uuid)
        )
    }

    fun trackPaybackTermsAndConditions(
        uniqueViewId: String,
        actionArea: String,
        interactionType: String
    ) {
        dispatch(
            TapTermsAndConditionsAction(
                uniqueViewId = uniqueViewId,
                actionArea = actionArea,
                interactionType = interactionType
            )
        )
    }

    /**
     * Takes the generic TrackingModel, so any subclass such as MeTrackingModel can be passed.
     */
    fun trackSupportLinkPress(model: TrackingModel) {
        dispatch(SupportLinkPressedAction.from(model = model))
    }

    /**
     * The resource string is sent as the action area unchanged, even when it is blank.
     */
    fun trackSupportPageOpened(resource: String, uniqueViewId: String) {
        dispatch(
            SupportPageAction(
                uniqueViewId = uniqueViewId,
                actionArea = resource
            )
        )
    }
}
