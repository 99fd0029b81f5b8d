/*
 * Turns home-screen interactions into OmniTracking actions and page views, built from plain
 * arguments or a HomeTrackingModel, and hands each one to the dispatch inherited from
 * BaseOmniEvents. Most methods only build one event and dispatch it. Two also change state:
 * dispatchEvent calls resetReferrer on the model after sending the page view, and
 * trackDidTapHomeDepartmentSelector changes the SDK client gender before it sends its action. That
 * gender comes from comparing a department id with the men and women category ids read from
 * ConfigurationRepository.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.home

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.omnitrackingsdk.OmniTracking
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingActionArea
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingInteractionType
import com.raldeno.tracking.models.subscriptions.SubscriptionsTrackingActionArea
import com.raldeno.tracking.models.subscriptions.SubscriptionsTrackingInteractionType
import com.raldeno.tracking.models.subscriptions.SubscriptionsTrackingValue
import com.raldeno.tracking.models.values.BestPriceTagListValue
import com.raldeno.tracking.omnitracking.events.ContextualMessage.ContextualInteractionAction
import com.raldeno.tracking.omnitracking.events.ContextualMessage.ContextualModalInteractionAction
import com.raldeno.tracking.omnitracking.events.ContextualMessage.LoadMessagingToolComponentAction
import com.raldeno.tracking.omnitracking.events.bestPrice.BestPriceInteractionPageAction
import com.raldeno.tracking.omnitracking.events.bestPrice.OpenBestPricePageAction
import com.raldeno.tracking.omnitracking.events.home.DidTapToHomeDepartmentSelector
import com.raldeno.tracking.omnitracking.events.home.HomeNavPageView
import com.raldeno.tracking.omnitracking.events.orders.OnChangeOrdersSubscriptionStateAction
import com.raldeno.tracking.omnitracking.events.orders.OnOrderUpdatesLoadAction
import com.raldeno.tracking.omnitracking.events.subscription.banner.InteractWithMeSubscriptionBannerPageAction
import com.raldeno.tracking.omnitracking.events.subscription.banner.LoadSubscriptionBannerPageAction

object HomeOmniEvents : BaseOmniEvents() {

    /**
     * Both best-price methods fix actionArea to "price info" and turn the tag list into a string
     * with toValueString. This one also records the user's interactionType.
     */
    fun dispatchBestPriceBottomSheetInteraction(
        uniqueViewId: String,
        trackingValue: BestPriceTagListValue,
        interactionType: String
    ) {
        dispatch(
            BestPriceInteractionPageAction(
                uniqueViewId = uniqueViewId,
                tagList = trackingValue.toValueString(),
                actionArea = "price info",
                interactionType = interactionType
            )
        )
    }

    /**
     * Reports an interaction with the contextual modal for the single message named by messageId.
     */
    fun dispatchContextualModalInteraction(
        uniqueViewId: String,
        interactionType: ContextualTrackingInteractionType,
        messageId: String,
    ) {
        dispatch(
            ContextualModalInteractionAction(
                uniqueViewId = uniqueViewId,
                interactionType = interactionType,
                messageId = messageId
            )
        )
    }

    /**
     * HomeNavPageView is built from positional arguments, so their order must match its
     * constructor. A null exitInteraction is sent as an empty string, while the other fields pass
     * through as they are.
     */
    fun dispatchEvent(model: HomeTrackingModel) {
        dispatch(
            HomeNavPageView(
                model.uniqueViewId,
                model.parentId,
                model.previousUniqueViewId,
                model.exitInteraction ?: "",
                model.navigatedFrom,
                model.department,
                model.messageId
            )
        )
        // This runs only after the page view has been built and dispatched, so the event carries
        // the model's values from before the reset.
        model.resetReferrer()
    }

    fun dispatchLoadedMessagingToolComponent(
        uniqueViewId: String,
        actionArea: ContextualTrackingActionArea,
        messageIdList: List<String>
    ) {
        // Message ids are joined into one comma-separated string, so ["a", "b"] becomes "a,b" and
        // an empty list becomes "".
        dispatch(
            LoadMessagingToolComponentAction(
                uniqueViewId,
                actionArea,
                messageIdList.joinToString(",")
            )
        )
    }

    fun dispatchShowBestPriceBottomSheet(
        uniqueViewId: String,
        trackingValue: BestPriceTagListValue
    ) {
        dispatch(
            OpenBestPricePageAction(
                uniqueViewId = uniqueViewId,
                tagList = trackingValue.toValueString(),
                actionArea = "price info"
            )
        )
    }

    /**
     * Unlike dispatchContextualModalInteraction, this reads the view id and message id from the
     * model instead of taking them as arguments.
     */
    fun trackContextualMessagingInteraction(
        model: HomeTrackingModel,
        actionArea: ContextualTrackingActionArea,
        interactionType: ContextualTrackingInteractionType
    ) {
        dispatch(
            ContextualInteractionAction(
                interactionType = interactionType,
                uniqueViewId = model.uniqueViewId,
                actionArea = actionArea,
                messageId = model.messageId
            )
        )
    }

    fun trackDidTapHomeDepartmentSelector(
        uniqueViewId: String,
        departmentInfo: String,
        departmentId: Int
    ) {
        // The gender is changed before the tap action is dispatched. departmentId is used only for
        // the gender, and departmentInfo only for the action.
        OmniTracking.changeGender(mapGender(departmentId))
        dispatch(DidTapToHomeDepartmentSelector(uniqueViewId, departmentInfo))
    }

    /**
     * value defaults to null for interactions that carry no extra value.
     */
    fun trackInteractWithSubscriptionComponent(
        uniqueViewId: String,
        actionArea: SubscriptionsTrackingActionArea,
        interactionType: SubscriptionsTrackingInteractionType,
        value: SubscriptionsTrackingValue? = null
    ) {
        dispatch(
            InteractWithMeSubscriptionBannerPageAction(
                uniqueViewId = uniqueViewId,
                actionArea = actionArea,
                interactionType = interactionType,
                value = value
            )
        )
    }

    fun trackLoadSubscriptionBanner(
        uniqueViewId: String,
        actionArea: SubscriptionsTrackingActionArea
    ) {
        dispatch(
            LoadSubscriptionBannerPageAction(
                uniqueViewId = uniqueViewId,
                actionArea = actionArea
            )
        )
    }

    /**
     * Passes uuid as the only field of the order-updates load action.
     */
    fun trackOrderTrackerSeen(
        uuid: String
    ) {
        dispatch(
            OnOrderUpdatesLoadAction(
                uuid
            )
        )
    }

    /**
     * isEnabled gives the new subscription state, which is sent alongside uuid.
     */
    fun trackOrdersSubscriptionStateChanged(
        uuid: String,
        isEnabled: Boolean
    ) {
        dispatch(
            OnChangeOrdersSubscriptionStateAction(
                uuid,
                isEnabled
            )
        )
    }

    // The repository defaults to the instance provided by the DI factory
    private fun mapGender(
        gender: Int,
        configurationRepository: ConfigurationRepository = (DIFactory.factoryStrategy
            .getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
            .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!
    ): OTExtendedContract.ClientGender {
        // When the argument is omitted, the repository is looked up from DIFactory on every call,
        // and a null lookup makes the call fail. The men id is checked first, so Male wins if both
        // ids are equal. For example, with men id 10 and women id 20, gender 20 gives Female and
        // gender 5 gives NotDefined.
        return when (gender) {
            configurationRepository.getMenCategoryId() -> OTExtendedContract.ClientGender.Male
            configurationRepository.getWomenCategoryId() -> OTExtendedContract.ClientGender.Female
            else -> OTExtendedContract.ClientGender.NotDefined
        }
    }
}
