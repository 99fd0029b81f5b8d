/*
 * Turns user actions on the bag's unavailable-items screen into tracking events: each public
 * method builds one event object from the tracking library out of its arguments and hands it to
 * the dispatch it inherits from BaseOmniEvents. The object keeps no fields of its own, so calls
 * share no state and the code here sets no order between them; linking a page view to later
 * actions rests only on the uniqueViewId values callers pass. Some methods take loose values,
 * while others read them from a BagUnavailableTrackingModel. The five bulk remove and wishlist
 * methods all send their id lists through one private JSON helper, and both best-price methods
 * send a fixed action area.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.bag.unavailable

import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.models.values.BestPriceTagListValue
import com.raldeno.tracking.omnitracking.events.bag.OpenBagItemPageAction
import com.raldeno.tracking.omnitracking.events.bag.unavailable.BagUnavailableDismissAlternativesNoResultsBottomSheetAction
import com.raldeno.tracking.omnitracking.events.bag.unavailable.BagUnavailableDismissLearnMoreBottomSheetAction
import com.raldeno.tracking.omnitracking.events.bag.unavailable.BagUnavailableNotificationsBottomSheetClickedCtaPageAction
import com.raldeno.tracking.omnitracking.events.bag.unavailable.BagUnavailableNotificationsBottomSheetClosedPageAction
import com.raldeno.tracking.omnitracking.events.bag.unavailable.BagUnavailableNotificationsBottomSheetInteractedEmailPageAction
import com.raldeno.tracking.omnitracking.events.bag.unavailable.BagUnavailableNotificationsBottomSheetInteractedPushPageAction
import com.raldeno.tracking.omnitracking.events.bag.unavailable.BagUnavailableNotificationsBottomSheetLoadPageAction
import com.raldeno.tracking.omnitracking.events.bag.unavailable.BagUnavailablePageView
import com.raldeno.tracking.omnitracking.events.bag.unavailable.CancelRemoveAllItemsFromBagUnavailablePageAction
import com.raldeno.tracking.omnitracking.events.bag.unavailable.CancelWishlistAllItemsFromBagUnavailablePageAction
import com.raldeno.tracking.omnitracking.events.bag.unavailable.ConfirmRemoveAllItemsFromBagUnavailablePageAction
import com.raldeno.tracking.omnitracking.events.bag.unavailable.ConfirmWishlistAllItemsFromBagUnavailablePageAction
import com.raldeno.tracking.omnitracking.events.bag.unavailable.DismissAlternativesBottomSheetPageAction
import com.raldeno.tracking.omnitracking.events.bag.unavailable.EnableNotificationsForUnavailableItemsPageAction
import com.raldeno.tracking.omnitracking.events.bag.unavailable.ReachEndOfAlternativesBottomSheetPageAction
import com.raldeno.tracking.omnitracking.events.bag.unavailable.RemoveAllItemsFromBagUnavailablePageAction
import com.raldeno.tracking.omnitracking.events.bag.unavailable.ShowRecommendationsBottomSheetPageAction
import com.raldeno.tracking.omnitracking.events.bag.unavailable.TapBackButtonOnUnavailableItemsPageAction
import com.raldeno.tracking.omnitracking.events.bag.unavailable.TapLearnMoreOnUnavailableItemsPageAction
import com.raldeno.tracking.omnitracking.events.bag.unavailable.TapRecommendedProductPageAction
import com.raldeno.tracking.omnitracking.events.bag.unavailable.TapSeeAlternativesPageAction
import com.raldeno.tracking.omnitracking.events.bag.unavailable.WishlistAllItemsFromBagUnavailablePageAction
import com.raldeno.tracking.omnitracking.events.bestPrice.BestPriceInteractionPageAction
import com.raldeno.tracking.omnitracking.events.bestPrice.OpenBestPricePageAction
import com.raldeno.tracking.omnitracking.events.pdp.MoveToWishlistAction
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Declared as an object, so there is a single instance and callers use its methods directly
 * without creating or injecting anything; internal keeps it inside this module.
 */
internal object BagUnavailableOmniEvents : BaseOmniEvents() {

    /**
     * Serialises the ids into a compact JSON object with one key, for example [12, 34] becomes
     * {"productIds":[12,34]}; an empty list yields {"productIds":[]}, list order is kept and a
     * duplicate id is written as many times as it occurs.
     */
    private fun getProductIdsJson(productIds: List<Int>): String {
        return JsonObject().apply {
            val jsonArrayProductIds = JsonArray().apply {
                // Each Int is added as a JSON number, not as a string, so the ids appear unquoted
                // in the output.
                productIds.forEach { add(it) }
            }
            // The array is attached under the key only after it is filled; the outer apply then
            // returns the object and toString renders it as text.
            add("productIds", jsonArrayProductIds)
        }.toString()
    }

    /**
     * Records the back button on this screen; only the view id, error flag and action area are
     * sent, with no product data.
     */
    fun dispatchBackButton(uuid: String, hasError: Boolean, actionArea: String) {
        dispatch(
            TapBackButtonOnUnavailableItemsPageAction(
                uniqueViewId = uuid,
                hasError = hasError,
                actionArea = actionArea
            )
        )
    }

    /**
     * Records the screen view itself. previousUniqueViewId and exitInteraction are forwarded as
     * given, and navigatedFrom is the only nullable argument in the file, passed through unchanged
     * so a null reaches the event as null.
     */
    fun dispatchBagUnavailablePageView(
        uuid: String,
        previousUniqueViewId: String,
        exitInteraction: String,
        navigatedFrom: String?,
        parentId: String
    ) {
        dispatch(
            BagUnavailablePageView(
                uniqueViewId = uuid,
                parentId = parentId,
                previousUniqueViewId = previousUniqueViewId,
                exitInteraction = exitInteraction,
                navigatedFrom = navigatedFrom
            )
        )
    }

    /**
     * Records a tap inside the best-price sheet; trackingValue is flattened to a string, so the
     * event carries text rather than the value object.
     */
    fun dispatchBestPriceBottomSheetInteraction(
        uniqueViewId: String,
        trackingValue: BestPriceTagListValue,
        interactionType: String
    ) {
        // actionArea is the literal "price info", the same value dispatchShowBestPriceBottomSheet
        // sends. Keep both in step so that opening and interacting with the best-price sheet carry
        // the same action area. tagList is trackingValue.toValueString().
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
     * Records backing out of the remove-all prompt; it shares its argument list and JSON
     * conversion with the confirm, remove and wishlist counterparts below.
     */
    fun dispatchCancelRemoveAllItems(
        uuid: String,
        hasError: Boolean,
        productIds: List<Int>,
        productCount: Int,
        actionArea: String
    ) {
        // The productIds field receives the whole JSON string from getProductIdsJson, not a single
        // id. productCount is passed in separately and is not derived from productIds.size, so the
        // two can disagree if callers pass mismatched values.
        dispatch(
            CancelRemoveAllItemsFromBagUnavailablePageAction(
                uniqueViewId = uuid,
                hasError = hasError,
                productIds = getProductIdsJson(productIds = productIds),
                productCount = productCount,
                actionArea = actionArea
            )
        )
    }

    /**
     * Records backing out of the wishlist-all prompt; the ids go through getProductIdsJson exactly
     * as in the remove flow, so both flows report ids in the same format.
     */
    fun dispatchCancelWishlistAllItems(
        uuid: String,
        hasError: Boolean,
        productIds: List<Int>,
        productCount: Int,
        actionArea: String
    ) {
        // The event gets the JSON text built from the list, so it receives one string however many
        // ids there are.
        dispatch(
            CancelWishlistAllItemsFromBagUnavailablePageAction(
                uniqueViewId = uuid,
                hasError = hasError,
                productIds = getProductIdsJson(productIds = productIds),
                productCount = productCount,
                actionArea = actionArea
            )
        )
    }

    /**
     * Records the notifications sheet being closed for one product; the currencyCode argument
     * lands in the event's viewCurrency field.
     */
    fun dispatchClosedNotificationsBottomSheet(
        uuid: String,
        currencyCode: String,
        interactionType: String,
        productId: Int,
        hasError: Boolean,
        actionArea: String
    ) {
        dispatch(
            BagUnavailableNotificationsBottomSheetClosedPageAction(
                uniqueViewId = uuid,
                viewCurrency = currencyCode,
                interactionType = interactionType,
                productId = productId,
                hasError = hasError,
                actionArea = actionArea
            )
        )
    }

    /**
     * Records the user confirming removal of all unavailable items; the mapping matches
     * dispatchCancelRemoveAllItems and only the event type differs.
     */
    fun dispatchConfirmRemoveAllItems(
        uuid: String,
        hasError: Boolean,
        productIds: List<Int>,
        productCount: Int,
        actionArea: String
    ) {
        dispatch(
            ConfirmRemoveAllItemsFromBagUnavailablePageAction(
                uniqueViewId = uuid,
                hasError = hasError,
                productIds = getProductIdsJson(productIds = productIds),
                productCount = productCount,
                actionArea = actionArea
            )
        )
    }

    /**
     * Records the user confirming the move of all unavailable items to the wishlist; for ids [5,
     * 8, 13] and productCount 3 the event gets productIds {"productIds":[5,8,13]} and productCount
     * 3.
     */
    fun dispatchConfirmWishlistAllItems(
        uuid: String,
        hasError: Boolean,
        productIds: List<Int>,
        productCount: Int,
        actionArea: String
    ) {
        dispatch(
            ConfirmWishlistAllItemsFromBagUnavailablePageAction(
                uniqueViewId = uuid,
                hasError = hasError,
                productIds = getProductIdsJson(productIds = productIds),
                productCount = productCount,
                actionArea = actionArea
            )
        )
    }

    /**
     * Records dismissing the alternatives sheet for one product; interactionType is free text
     * chosen by the caller, not a fixed value.
     */
    fun dispatchDismissAlternativesBottomSheet(
        uuid: String,
        actionArea: String,
        productId: Int,
        hasError: Boolean,
        interactionType: String
    ) {
        dispatch(
            DismissAlternativesBottomSheetPageAction(
                uniqueViewId = uuid,
                actionArea = actionArea,
                productId = productId,
                hasError = hasError,
                interactionType = interactionType
            )
        )
    }

    /**
     * Records dismissing the learn-more sheet; unlike the alternatives sheet, this event has no
     * product id, only the view currency.
     */
    fun dispatchDismissedLearnMoreBottomSheet(
        uuid: String,
        currencyCode: String,
        interactionType: String,
        hasError: Boolean,
        actionArea: String
    ) {
        dispatch(
            BagUnavailableDismissLearnMoreBottomSheetAction(
                uniqueViewId = uuid,
                viewCurrency = currencyCode,
                interactionType = interactionType,
                hasError = hasError,
                actionArea = actionArea
            )
        )
    }

    /**
     * Records dismissing the alternatives sheet in its no-results form, which, unlike
     * dispatchDismissAlternativesBottomSheet, also carries the view currency.
     */
    fun dispatchDismissedSeeAlternativesNoResultsBottomSheet(
        uuid: String,
        productId: Int,
        currencyCode: String,
        interactionType: String,
        hasError: Boolean,
        actionArea: String
    ) {
        dispatch(
            BagUnavailableDismissAlternativesNoResultsBottomSheetAction(
                uniqueViewId = uuid,
                productId = productId,
                viewCurrency = currencyCode,
                interactionType = interactionType,
                hasError = hasError,
                actionArea = actionArea
            )
        )
    }

    /**
     * Reads every field from the model, so the caller must fill uniqueViewId, hasError,
     * actionArea, interactionType and productId before calling; the model's prices and currency
     * are not used here.
     */
    fun dispatchEnableNotificationsForUnavailableProduct(model: BagUnavailableTrackingModel) {
        dispatch(
            EnableNotificationsForUnavailableItemsPageAction(
                uniqueViewId = model.uniqueViewId,
                hasError = model.hasError,
                actionArea = model.actionArea,
                interactionType = model.interactionType,
                productId = model.productId
            )
        )
    }


    /**
     * Records a toggle of email notifications; interactionType here is a Boolean rather than text
     * as in the other events, and it is passed unchanged.
     */
    fun dispatchInteractedEmailNotifications(
        uuid: String,
        interactionType: Boolean,
        currencyCode: String,
        hasError: Boolean,
        actionArea: String
    ) {
        dispatch(
            BagUnavailableNotificationsBottomSheetInteractedEmailPageAction(
                uniqueViewId = uuid,
                interactionType = interactionType,
                viewCurrency = currencyCode,
                hasError = hasError,
                actionArea = actionArea
            )
        )
    }

    /**
     * Push counterpart of dispatchInteractedEmailNotifications with the same argument mapping;
     * only the event class differs.
     */
    fun dispatchInteractedPushNotifications(
        uuid: String,
        interactionType: Boolean,
        currencyCode: String,
        hasError: Boolean,
        actionArea: String
    ) {
        dispatch(
            BagUnavailableNotificationsBottomSheetInteractedPushPageAction(
                uniqueViewId = uuid,
                interactionType = interactionType,
                viewCurrency = currencyCode,
                hasError = hasError,
                actionArea = actionArea
            )
        )
    }

    /**
     * Records opening one bag item. scaleList and sizeList may be null and are passed as given,
     * while storeId comes from the caller rather than from the model.
     */
    fun dispatchItemClick(
        model: BagUnavailableTrackingModel,
        scaleList: String?,
        sizeList: String?,
        storeId: Int
    ) {
        // The constructor is called with positional arguments, so their order alone decides which
        // event field each value lands in; swapping two arguments of the same type still compiles
        // but changes the data sent.
        dispatch(
            OpenBagItemPageAction(
                model.uniqueViewId,
                model.hasError,
                model.actionArea,
                model.priceCurrency,
                model.productId,
                scaleList,
                sizeList,
                storeId,
                model.unitFullPrice,
                model.unitSalePrice,
                model.priceCurrency
            )
        )
    }

    /**
     * Records the notifications sheet being shown for one product, with the view currency taken
     * from currencyCode.
     */
    fun dispatchLoadedNotificationsBottomSheet(
        uuid: String,
        currencyCode: String,
        productId: Int,
        hasError: Boolean,
        actionArea: String
    ) {
        dispatch(
            BagUnavailableNotificationsBottomSheetLoadPageAction(
                uniqueViewId = uuid,
                viewCurrency = currencyCode,
                productId = productId,
                hasError = hasError,
                actionArea = actionArea
            )
        )
    }

    /**
     * Records moving one unavailable item to the wishlist; the kind of interaction is a typed
     * value from OTExtendedContract rather than a string.
     */
    fun dispatchMoveToWishlist(
        model: BagUnavailableTrackingModel,
        wishlistInteraction: OTExtendedContract.WishListInteraction
    ) {
        // The event is built from the view id alone and its other values are set through
        // properties inside apply, which runs before dispatch receives the object, so the event is
        // filled when sent.
        dispatch(
            MoveToWishlistAction(
                uniqueViewId = model.uniqueViewId
            ).apply {
                this.productId = model.productId
                this.unitSalePrice= model.unitSalePrice
                this.unitFullPrice= model.unitFullPrice
                this.priceCurrency= model.priceCurrency
                this.actionArea= model.actionArea
                this.interactionType= wishlistInteraction
            }
        )
    }

    /**
     * Records a tap on the notifications sheet's call to action; the model's priceCurrency is sent
     * as the view currency.
     */
    fun dispatchPressedNotificationsBottomSheetCTA(model: BagUnavailableTrackingModel) {
        dispatch(
            BagUnavailableNotificationsBottomSheetClickedCtaPageAction(
                uniqueViewId = model.uniqueViewId,
                viewCurrency = model.priceCurrency,
                actionArea = model.actionArea,
                productId = model.productId,
                hasError = model.hasError
            )
        )
    }

    /**
     * Records the user scrolling to the end of the alternatives sheet for one product.
     */
    fun dispatchReachEndOfAlternativesBottomSheet(
        uuid: String,
        actionArea: String,
        productId: Int,
        hasError: Boolean
    ) {
        dispatch(
            ReachEndOfAlternativesBottomSheetPageAction(
                uniqueViewId = uuid,
                actionArea = actionArea,
                productId = productId,
                hasError = hasError
            )
        )
    }

    /**
     * Records the remove-all action itself; ids are converted by getProductIdsJson as in the other
     * bulk methods, and productCount is forwarded as passed.
     */
    fun dispatchRemoveAllItems(
        uuid: String,
        hasError: Boolean,
        productIds: List<Int>,
        productCount: Int,
        actionArea: String
    ) {
        dispatch(
            RemoveAllItemsFromBagUnavailablePageAction(
                uniqueViewId = uuid,
                hasError = hasError,
                productIds = getProductIdsJson(productIds = productIds),
                productCount = productCount,
                actionArea = actionArea
            )
        )
    }

    /**
     * Sends the same tagList and actionArea pair as dispatchBestPriceBottomSheetInteraction but
     * has no interactionType.
     */
    fun dispatchShowBestPriceBottomSheet(uniqueViewId: String, trackingValue: BestPriceTagListValue) {
        dispatch(
            OpenBestPricePageAction(
                uniqueViewId = uniqueViewId,
                tagList = trackingValue.toValueString(),
                actionArea = "price info",
            )
        )
    }

    /**
     * Records the recommendations sheet being shown for one product.
     */
    fun dispatchShowRecommendationsBottomSheet(
        uuid: String,
        actionArea: String,
        productId: Int,
        hasError: Boolean
    ) {
        dispatch(
            ShowRecommendationsBottomSheetPageAction(
                uniqueViewId = uuid,
                actionArea = actionArea,
                productId = productId,
                hasError = hasError
            )
        )
    }

    /**
     * Records a tap on learn more; like the back button, it sends no product or currency.
     */
    fun dispatchTapLearnMore(uuid: String, hasError: Boolean, actionArea: String) {
        dispatch(
            TapLearnMoreOnUnavailableItemsPageAction(
                uniqueViewId = uuid,
                hasError = hasError,
                actionArea = actionArea
            )
        )
    }

    /**
     * Records a tap on a recommended product; productId and interactionType are sent exactly as
     * passed, with no check against the bag's contents.
     */
    fun dispatchTapRecommendedProduct(
        uuid: String,
        actionArea: String,
        interactionType: String,
        hasError: Boolean,
        productId: Int
    ) {
        dispatch(
            TapRecommendedProductPageAction(
                uniqueViewId = uuid,
                actionArea = actionArea,
                interactionType = interactionType,
                hasError = hasError,
                productId = productId
            )
        )
    }

    /**
     * Records a tap on see alternatives for one product; it is tied to the sheet events above only
     * through the view id the caller supplies.
     */
    fun dispatchTapSeeAlternatives(
        uuid: String,
        productId: Int,
        hasError: Boolean,
        actionArea: String
    ) {
        dispatch(
            TapSeeAlternativesPageAction(
                uniqueViewId = uuid,
                productId = productId,
                hasError = hasError,
                actionArea = actionArea
            )
        )
    }

    /**
     * Records the wishlist-all action; the id list is serialised by getProductIdsJson as in
     * dispatchRemoveAllItems, so an empty list still sends {"productIds":[]}.
     */
    fun dispatchWishlistAllItems(
        uuid: String,
        hasError: Boolean,
        productIds: List<Int>,
        productCount: Int,
        actionArea: String
    ) {
        dispatch(
            WishlistAllItemsFromBagUnavailablePageAction(
                uniqueViewId = uuid,
                hasError = hasError,
                productIds = getProductIdsJson(productIds = productIds),
                productCount = productCount,
                actionArea = actionArea
            )
        )
    }

}
