/*
 * Collects home-screen tracking state in a HomeTrackingModel and sends it, along with one-off
 * interaction events, to the HomeOmniEvents, sign-in, wishlist and Firebase trackers. Setters such
 * as setDepartment, setBannerValue and setHomeUnit fill fields on the current model, and
 * dispatchEvent later sends that model as the page event before clearing its exit interaction.
 * Many methods do nothing while model is null, but several substitute an empty view id and send
 * anyway. An order-tracker flag shared by every instance limits that event to once per process.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.home

import com.raldeno.domain.usecase.search.GetDepartmentNameByIdUseCase
import com.raldeno.farfetchshop.features.home.uimodels.HomeUnitUIModel
import com.raldeno.farfetchshop.tracker.omnitracking.authentication.events.SignInOmniEvents
import com.raldeno.farfetchshop.tracker.omnitracking.wishlist.WishListAppsFlyerEvents
import com.raldeno.farfetchshop.tracker.omnitracking.wishlist.WishListFirebaseEvents
import com.raldeno.farfetchshop.tracker.omnitracking.wishlist.WishListMoEngageEvents
import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues
import com.raldeno.tracking.dispatcher.BaseContentTrackingDispatcher
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingActionArea
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingInteractionType
import com.raldeno.tracking.models.subscriptions.SubscriptionsTrackingActionArea
import com.raldeno.tracking.models.subscriptions.SubscriptionsTrackingInteractionType
import com.raldeno.tracking.models.subscriptions.SubscriptionsTrackingValue
import com.raldeno.tracking.models.values.BestPriceTagListValue
import com.raldeno.ui.models.MessagingToolNavigationInformation

/**
 * The constructor values are kept so createModel can build each new model from them, with
 * _saleBenefit becoming the model's viewSubType.
 */
class HomeTrackingDispatcher(
    private val _userBenefit: String,
    private val _saleBenefit: OTFieldValues.ViewSubType
) : BaseContentTrackingDispatcher<HomeTrackingModel>() {

    /**
     * Maps a home unit's search type to an exit interaction string; null or any unlisted value,
     * for example "brand", falls through to MAIN.
     */
    private fun getExitInteraction(searchType: String?): String {
        // Search types without a mapping default to 'Main'
        return when (searchType) {
            "set" -> OTFieldValues.ViewSubType.SETS.rawValue()
            "category" -> OTFieldValues.ViewSubType.CATEGORY.rawValue()
            "newIn" -> OTFieldValues.ViewSubType.NEW_IN.rawValue()
            "favouriteDesigners" -> OTFieldValues.ViewSubType.FAVOURITE_DESIGNERS.rawValue()
            "designer" -> OTFieldValues.ViewSubType.DESIGNER.rawValue()
            "brandRecommendation" -> OTFieldValues.ViewSubType.RECOMMENDATIONS.rawValue()
            else -> OTFieldValues.ViewSubType.MAIN.rawValue()
        }
    }

    /**
     * Each call replaces the model with a fresh instance, so department, moduleClickedPosition,
     * messageId and posBannerValue start null; the new model is assigned before the base
     * createModel runs.
     */
    override fun createModel() {
        model = HomeTrackingModel(_saleBenefit, userBenefit = _userBenefit)
        super.createModel()
    }

    override fun dispatchEvent() {
        super.dispatchEvent()
        model?.apply {
            HomeOmniEvents.dispatchEvent(this)
            // Cleared after sending so a later dispatch does not repeat this click; if it is still
            // empty when updateExitInteraction runs, navigateAway is used instead.
            exitInteraction = null
        }
    }

    override fun dispatchOmniEvent(event: PageAction) {
        HomeOmniEvents.dispatch(event)
    }

    fun homePageChanged() {
        // Order matters here: the current model is dispatched first, and only then is updateModel
        // called for the new page.
        dispatch()
        updateModel()
    }

    fun setBannerMessageId(messageId: String?) {
        model?.messageId = messageId
    }

    fun setBannerValue(topBannerNavigationInformation: MessagingToolNavigationInformation) {
        // A dialog takes precedence, so when both dialog and ctaUrl are set the value is "module";
        // when neither is set, any earlier value is cleared to null.
        model?.posBannerValue = when {
            topBannerNavigationInformation.dialog != null -> "module"
            topBannerNavigationInformation.ctaUrl != null -> "redirect"
            else -> null
        }
    }

    fun setDepartment(department: Int) {
        // The numeric id is turned into a department name through a new use case instance on every
        // call.
        model?.department = GetDepartmentNameByIdUseCase().invoke(department)
    }

    fun setHomeUnit(unit: HomeUnitUIModel, position: Int, isFarfetched: Boolean) {
        // The position is stored as text, so 3 becomes "3".
        model?.moduleClickedPosition = position.toString()
        // A Farfetched unit reports the fixed label whatever its searchType is.
        model?.exitInteraction = if (isFarfetched) {
            "FARFETCHED for you"
        } else {
            getExitInteraction(unit.searchType)
        }
    }

    fun trackAddToWishList(productId: Int, currencyCode: String, price: Double) {
        // Without a model these events are still sent, with an empty view id; the Firebase event
        // takes no view id at all.
        val uniqueViewId = model?.uniqueViewId ?: ""
        WishListAppsFlyerEvents.dispatchAddToWishList(productId, currencyCode, price, uniqueViewId, "")
        WishListFirebaseEvents.dispatchAddToWishList(productId, currencyCode, price)
        WishListMoEngageEvents.dispatchAddToWishList(productId, "")
    }

    fun trackBestPriceBottomSheetInteraction(
        trackingValue: BestPriceTagListValue,
        interactionType: String
    ) {
        // Unlike the wishlist and department methods, this event is skipped entirely when there is
        // no model.
        model?.also { model ->
            HomeOmniEvents.dispatchBestPriceBottomSheetInteraction(
                model.uniqueViewId,
                trackingValue,
                interactionType
            )
        }
    }

    fun trackClickOnSignInBanner() {
        // This event is sent even without a model, using an empty view id.
        SignInOmniEvents.dispatchClickToSignInForm(
            OTActionTrackers.PageActionTracker.DID_TAP_SIGN_IN,
            model?.uniqueViewId ?: ""
        )
    }

    fun trackContextualMessagingInteraction(
        actionArea: ContextualTrackingActionArea,
        interactionType: ContextualTrackingInteractionType
    ) {
        model?.also {
            HomeOmniEvents.trackContextualMessagingInteraction(it, actionArea, interactionType)
        }
    }

    fun trackContextualModalInteraction(
        interactionType: ContextualTrackingInteractionType,
        messageId: String
    ) {
        model?.also {
            HomeOmniEvents.dispatchContextualModalInteraction(
                it.uniqueViewId,
                interactionType,
                messageId
            )
        }
    }

    fun trackErrorModules(
        title: String,
        type: String,
        extraInfo: String,
        errorMessage: String,
        causeErrorMessage: String
    ) {
        HomeFirebaseEvents.dispatchErrorModuleEvent(
            title,
            type,
            extraInfo,
            errorMessage,
            causeErrorMessage
        )
    }

    fun trackHomeSelectorDepartmentUpdate(
        departmentUpdatedValue: String,
        department: Int
    ) {
        val uniqueViewId = model?.uniqueViewId ?: ""
        HomeOmniEvents.trackDidTapHomeDepartmentSelector(
            uniqueViewId,
            departmentUpdatedValue,
            department
        )
    }

    fun trackInteractWithSubscriptionComponent(
        actionArea: SubscriptionsTrackingActionArea,
        interaction: SubscriptionsTrackingInteractionType
    ) {
        model?.also {
            // The tracked value is always AllTopics, whichever subscription component was touched.
            HomeOmniEvents.trackInteractWithSubscriptionComponent(
                it.uniqueViewId,
                actionArea,
                interaction,
                SubscriptionsTrackingValue.AllTopics
            )
        }
    }

    fun trackLoadMessagingToolComponent(
        actionArea: ContextualTrackingActionArea,
        messageIdList: List<String>
    ) {
        model?.also {
            HomeOmniEvents.dispatchLoadedMessagingToolComponent(
                it.uniqueViewId,
                actionArea,
                messageIdList
            )
        }
    }

    fun trackLoadSubscriptionBanner(actionArea: SubscriptionsTrackingActionArea) {
        model?.also {
            HomeOmniEvents.trackLoadSubscriptionBanner(it.uniqueViewId, actionArea)
        }
    }

    fun trackOrdersSubscriptionStateChanged(isEnabled: Boolean) {
        val uniqueViewId = model?.uniqueViewId ?: ""
        HomeOmniEvents.trackOrdersSubscriptionStateChanged(uniqueViewId, isEnabled)
    }

    fun trackRemoveFromWishList(productId: Int) {
        // Only MoEngage is told about a removal, whereas adding also reaches AppsFlyer and
        // Firebase.
        WishListMoEngageEvents.dispatchRemoveFromWishList(productId, "")
    }

    fun trackShowBestPriceBottomSheet(trackingValue: BestPriceTagListValue) {
        model?.also { model ->
            HomeOmniEvents.dispatchShowBestPriceBottomSheet(
                model.uniqueViewId,
                trackingValue
            )
        }
    }

    fun trackTopBannerLoad(messageIds: List<String>) {
        // The ids are joined with commas, so ["a","b"] gives "a,b"; an empty list leaves the
        // existing messageId unchanged.
        if (model != null && messageIds.isNotEmpty()) {
            model?.messageId = messageIds.joinToString(",")
        }

        // The loaded event is still sent when the list is empty, and it always uses the POS action
        // area.
        model?.also { model ->
            HomeOmniEvents.dispatchLoadedMessagingToolComponent(
                model.uniqueViewId,
                ContextualTrackingActionArea.POS,
                messageIds
            )
        }
    }

    fun trackerOrderTrackerSeen() {
        // The flag lives in the companion object, so once any instance sends this event, no
        // instance sends it again; nothing here resets it.
        if (sentOrdersTrackerLoadAction.not()) {
            sentOrdersTrackerLoadAction = true
            val uniqueViewId = model?.uniqueViewId ?: ""
            HomeOmniEvents.trackOrderTrackerSeen(uniqueViewId)
        }
    }

    override fun updateExitInteraction(model: HomeTrackingModel) {
        super.updateExitInteraction(model)
        // This runs after the base update; when no exit interaction was set, whether null or "",
        // navigateAway is used instead.
        if (model.exitInteraction.isNullOrEmpty()) {
            model.exitInteraction = model.navigateAway
        }
    }

    companion object {
        private var sentOrdersTrackerLoadAction = false
    }
}
