/*
 * Sends analytics events for the bag screen that lists unavailable items. The dispatcher holds one
 * nullable BagUnavailableTrackingModel, created in createModel. Most methods read only
 * `actionArea` from it, falling back to an empty string, and pass it with uniqueViewId() to
 * BagUnavailableOmniEvents. Several methods first write product, price, error or interaction
 * fields onto that shared model and then pass the whole model, so those values stay set for later
 * calls until createModel replaces it. Wishlist and bag-removal actions also send matching events
 * to the AppsFlyer, Firebase and MoEngage senders, and those are sent even when no model exists.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.bag.unavailable

import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.domainmodels.bag.BagItemUIModel
import com.raldeno.domainmodels.product.ProductSizeModel
import com.raldeno.domainmodels.variants.VariantAttribute
import com.raldeno.farfetchshop.tracker.omnitracking.bag.BagMoEngageEvents
import com.raldeno.farfetchshop.tracker.omnitracking.bag.BagOmniEvents
import com.raldeno.farfetchshop.tracker.omnitracking.wishlist.WishListAppsFlyerEvents
import com.raldeno.farfetchshop.tracker.omnitracking.wishlist.WishListFirebaseEvents
import com.raldeno.farfetchshop.tracker.omnitracking.wishlist.WishListMoEngageEvents
import com.raldeno.farfetchshop.tracker.omnitracking.wishlist.WishListOmniEvents
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher
import com.raldeno.tracking.models.values.BestPriceTagListValue
import com.raldeno.tracking.omnitracking.events.bag.ItemCloseBagPageAction
import com.raldeno.tracking.utils.getScales
import com.raldeno.tracking.utils.getSizes

class BagUnavailableTrackingDispatcher : BaseTrackingDispatcher<BagUnavailableTrackingModel>() {

    /**
     * Sends the page view. The previous view id and `navigateAway` become empty strings when there
     * is no model, while `navigatedFrom` is passed on as null in that case.
     */
    override fun dispatchEvent() {
        BagUnavailableOmniEvents.dispatchBagUnavailablePageView(
            uniqueViewId(),
            model?.previousUniqueViewId ?: "",
            model?.navigateAway ?: "",
            model?.navigatedFrom,
            parentId()
        )
    }

    /**
     * Replaces any existing model, so every field set by earlier track calls (productId, prices,
     * hasError, interaction values) is lost.
     */
    override fun createModel() {
        model = BagUnavailableTrackingModel()
    }

    /**
     * Sends the add to AppsFlyer, Firebase and MoEngage, then the Omni move-to-wishlist event.
     * AppsFlyer takes the view id stored on the model rather than uniqueViewId(), and its size
     * comes from the SIZE attribute, or an empty string when the item has none. Only MoEngage
     * receives the variant id.
     */
    fun addToWishlist(bagItem: BagItem, currencyCode: String) {
        WishListAppsFlyerEvents.dispatchAddToWishList(
            productId = bagItem.productId,
            priceCurrency = currencyCode,
            unitSalePrice = bagItem.price.priceInclTaxes,
            uniqueViewId = model?.uniqueViewId ?: "",
            size = bagItem.getAttribute(VariantAttribute.VariantAttributeType.SIZE) ?: ""
        )

        WishListFirebaseEvents.dispatchAddToWishList(
            productId = bagItem.productId,
            currencyCode = currencyCode,
            price = bagItem.price.priceInclTaxes
        )

        WishListMoEngageEvents.dispatchAddToWishList(
            variantId = bagItem.variantId,
            productId = bagItem.productId
        )

        // The local copy lets the mutable property be smart-cast. Without a model only the Omni
        // event is dropped, because the three sends above have already gone out.
        val model = model
        if (model != null) {
            BagUnavailableOmniEvents.dispatchMoveToWishlist(
                model,
                OTExtendedContract.WishListInteraction.Add
            )
        }
    }

    //region Tracking

    fun trackAddToWishlistFromRecommendation(
        addAction: Boolean,
        productId: Int,
        currencyCode: String,
        price: Double
    ) {
        // Read once here so the AppsFlyer event below uses the same id.
        val uniqueViewId = uniqueViewId()
        val wishlistAction =
            if (addAction) OTExtendedContract.WishListInteraction.Add else OTExtendedContract.WishListInteraction.Remove
        // The interaction and product id are written onto the model just before the Omni dispatch,
        // which is why the `!!` reads that follow cannot fail. Both values stay on the model
        // afterwards. With no model the Omni event is skipped, but the other senders below still
        // fire.
        model?.let { model ->
            model.wishlistInteraction = wishlistAction
            model.productId = productId

            WishListOmniEvents.dispatchWishlistActionFromLocalModule(
                model.uniqueViewId,
                model.productId!!,
                model.wishlistInteraction!!,
                model.actionArea,
                model.hasError
            )
        }

        // An add goes to Firebase, AppsFlyer and MoEngage. A removal goes only to MoEngage. This
        // method receives no variant or size, so empty strings are sent for them.
        if (addAction) {
            WishListFirebaseEvents.dispatchAddToWishList(
                productId = productId,
                currencyCode = currencyCode,
                price = price
            )

            WishListAppsFlyerEvents.dispatchAddToWishList(
                productId = productId,
                priceCurrency = currencyCode,
                unitSalePrice = price,
                uniqueViewId = uniqueViewId,
                size = ""
            )

            WishListMoEngageEvents.dispatchAddToWishList(
                variantId = "",
                productId = productId
            )
        } else {
            WishListMoEngageEvents.dispatchRemoveFromWishList(
                productId = productId,
                variantId = ""
            )
        }
    }

    /**
     * The second argument is a fixed false. Only actionArea depends on the model.
     */
    fun trackBackButton() {
        val uniqueViewId = uniqueViewId()
        BagUnavailableOmniEvents.dispatchBackButton(
            uniqueViewId,
            false,
            model?.actionArea ?: ""
        )
    }

    /**
     * Sends nothing without a model, and uses the model's stored view id instead of calling
     * uniqueViewId().
     */
    fun trackBestPriceBottomSheetInteraction(
        trackingValue: BestPriceTagListValue,
        interactionType: String
    ) {
        model?.let { model ->
            BagUnavailableOmniEvents.dispatchBestPriceBottomSheetInteraction(
                model.uniqueViewId, trackingValue, interactionType
            )
        }
    }

    fun trackCancelRemoveAllItems(items: List<BagItemUIModel>) {
        // `productCount` is always the length of this list. Duplicates are kept, and an empty list
        // reports 0 with no ids.
        val itemIds = items.map { it.bagItem.id }
        BagUnavailableOmniEvents.dispatchCancelRemoveAllItems(
            uuid = uniqueViewId(),
            hasError = false,
            productIds = itemIds,
            productCount = itemIds.size,
            actionArea = model?.actionArea ?: ""
        )
    }

    /**
     * Same payload shape as trackCancelRemoveAllItems. Ids come from `bagItem.id`, so items with
     * ids 7 and 9 give productIds [7, 9] and productCount 2.
     */
    fun trackCancelWishlistAllItems(items: List<BagItemUIModel>) {
        val itemIds = items.map { it.bagItem.id }
        BagUnavailableOmniEvents.dispatchCancelWishlistAllItems(
            uuid = uniqueViewId(),
            hasError = false,
            productIds = itemIds,
            productCount = itemIds.size,
            actionArea = model?.actionArea ?: ""
        )
    }

    /**
     * Everything except actionArea comes from the caller, so this still sends when no model
     * exists.
     */
    fun trackClosedNotificationsBottomSheet(
        interactionType: String,
        currencyCode: String,
        hasError: Boolean,
        productId: Int
    ) {
        BagUnavailableOmniEvents.dispatchClosedNotificationsBottomSheet(
            uuid = uniqueViewId(),
            currencyCode = currencyCode,
            interactionType = interactionType,
            productId = productId,
            hasError = hasError,
            actionArea = model?.actionArea ?: ""
        )
    }

    /**
     * Unlike the cancel variants, hasError comes from the caller instead of being fixed to false.
     */
    fun trackConfirmRemoveAllItems(items: List<BagItemUIModel>, hasError: Boolean) {
        val itemIds = items.map { it.bagItem.id }
        BagUnavailableOmniEvents.dispatchConfirmRemoveAllItems(
            uuid = uniqueViewId(),
            hasError = hasError,
            productIds = itemIds,
            productCount = itemIds.size,
            actionArea = model?.actionArea ?: ""
        )
    }

    /**
     * Same as trackConfirmRemoveAllItems but for the wishlist-all confirmation. An empty list
     * reports productCount 0.
     */
    fun trackConfirmWishlistAllItems(items: List<BagItemUIModel>, hasError: Boolean) {
        val itemIds = items.map { it.bagItem.id }
        BagUnavailableOmniEvents.dispatchConfirmWishlistAllItems(
            uuid = uniqueViewId(),
            hasError = hasError,
            productIds = itemIds,
            productCount = itemIds.size,
            actionArea = model?.actionArea ?: ""
        )
    }

    /**
     * The arguments are positional: view id, actionArea, product id, a fixed false, then the
     * interaction type.
     */
    fun trackDismissAlternativesBottomSheet(productId: Int, interactionType: String) {
        BagUnavailableOmniEvents.dispatchDismissAlternativesBottomSheet(
            uniqueViewId(),
            model?.actionArea ?: "",
            productId,
            false,
            interactionType
        )
    }

    /**
     * Sent even without a model, with an empty actionArea in that case.
     */
    fun trackDismissedLearnMoreBottomSheet(
        currencyCode: String,
        interactionType: String,
        hasError: Boolean
    ) {
        BagUnavailableOmniEvents.dispatchDismissedLearnMoreBottomSheet(
            uniqueViewId(),
            currencyCode,
            interactionType,
            hasError,
            model?.actionArea ?: ""
        )
    }

    fun trackDismissedSeeAlternativesNoResultsBottomSheet(
        currencyCode: String,
        interactionType: String,
        hasError: Boolean,
        productId: Int
    ) {
        // The whole event is skipped when no model exists. The fields inside are still read fresh
        // through `model`.
        model?.let {
            BagUnavailableOmniEvents.dispatchDismissedSeeAlternativesNoResultsBottomSheet(
                uniqueViewId(),
                productId,
                currencyCode,
                interactionType,
                hasError,
                model?.actionArea ?: ""
            )
        }
    }

    /**
     * Stores the three values on the shared model and then sends the model itself. The event is
     * skipped when there is no model, and the stored values stay for later model-based events.
     */
    fun trackEnableNotificationsForUnavailableProduct(
        interactionType: Boolean,
        hasError: Boolean,
        productId: Int
    ) {
        model?.let { model ->
            model.hasError = hasError
            model.interactionType = interactionType
            model.productId = productId

            BagUnavailableOmniEvents.dispatchEnableNotificationsForUnavailableProduct(model)
        }
    }

    /**
     * The email and push notification methods send the same arguments in the same order and differ
     * only in the event they dispatch.
     */
    fun trackInteractedEmailNotifications(
        enabled: Boolean,
        currencyCode: String,
        hasError: Boolean
    ) {
        BagUnavailableOmniEvents.dispatchInteractedEmailNotifications(
            uniqueViewId(),
            enabled,
            currencyCode,
            hasError,
            model?.actionArea ?: ""
        )
    }

    fun trackInteractedPushNotifications(enabled: Boolean, currencyCode: String, hasError: Boolean) {
        BagUnavailableOmniEvents.dispatchInteractedPushNotifications(
            uniqueViewId(),
            enabled,
            currencyCode,
            hasError,
            model?.actionArea ?: ""
        )
    }

    /**
     * The size here comes from SIZE_DESCRIPTION, not the SIZE attribute that addToWishlist reads,
     * and it falls back to an empty string.
     */
    fun trackItemCloseAction(
        bagItem: BagItem,
        priceCurrency: String,
        interactionType: ItemCloseBagPageAction.ItemCloseBagInteractionType
    ) {
        BagOmniEvents.dispatchItemCloseAction(
            uniqueViewId = uniqueViewId(),
            bag = bagItem,
            itemSize = bagItem.getAttribute(VariantAttribute.VariantAttributeType.SIZE_DESCRIPTION)
                ?: "",
            priceCurrency = priceCurrency,
            interactionType = interactionType,
            actionArea = model?.actionArea ?: ""
        )
    }

    /**
     * The product id is passed before hasError, in a different order from the closed-sheet event.
     */
    fun trackLoadedNotificationsBottomSheet(
        currencyCode: String,
        hasError: Boolean,
        productId: Int
    ) {
        BagUnavailableOmniEvents.dispatchLoadedNotificationsBottomSheet(
            uniqueViewId(),
            currencyCode,
            productId,
            hasError,
            model?.actionArea ?: ""
        )
    }

    /**
     * `getSizes` is called directly on the nullable list, while `getScales` goes through a safe
     * call, so scaleList is null whenever productSizeModels is null.
     */
    fun trackMoveProductToWishlist(
        bagItem: BagItem,
        currencyCode: String,
        productSizeModels: List<ProductSizeModel>?,
        errorMessage: String?
    ) {
        BagOmniEvents.dispatchFromBagToWishlist(
            id = bagItem.productId,
            sizeList = productSizeModels.getSizes(),
            scaleList = productSizeModels?.getScales(),
            priceInclTaxes = bagItem.price.priceInclTaxes,
            priceWithoutPromotion = bagItem.price.priceWithoutPromotion,
            currencyCode = currencyCode,
            storeId = bagItem.merchantId,
            errorMessage = errorMessage,
            uniqueViewId = uniqueViewId(),
            actionArea = model?.actionArea ?: ""
        )

        // For MoEngage, moving an item to the wishlist is reported as a removal from the bag using
        // its product and variant ids.
        BagMoEngageEvents.dispatchRemoveFromBag(
            productId = bagItem.productId,
            variantId = bagItem.variantId
        )
    }

    /**
     * Overwrites the product id and both unit prices on the model, with the full price from
     * priceWithoutPromotion and the sale price from priceInclTaxes. The click event is skipped
     * without a model, and here the size list cannot be null.
     */
    fun trackOpenedBagItem(bagItem: BagItem, productSizeModels: List<ProductSizeModel>) {
        model?.let { model ->
            model.productId = bagItem.productId
            model.unitFullPrice = bagItem.price.priceWithoutPromotion
            model.unitSalePrice = bagItem.price.priceInclTaxes

            BagUnavailableOmniEvents.dispatchItemClick(
                model = model,
                scaleList = productSizeModels.getScales(),
                sizeList = productSizeModels.getSizes(),
                storeId = bagItem.merchantId
            )
        }
    }

    /**
     * Sets currency, product id and error on the model before sending it, so these values replace
     * whatever earlier calls left there.
     */
    fun trackPressedNotificationsBottomSheetCTA(
        currencyCode: String,
        hasError: Boolean,
        productId: Int
    ) {
        model?.let { model ->
            model.priceCurrency = currencyCode
            model.productId = productId
            model.hasError = hasError
            BagUnavailableOmniEvents.dispatchPressedNotificationsBottomSheetCTA(model)
        }
    }

    /**
     * hasError is always false here, and the event is still sent without a model.
     */
    fun trackReachEndOfAlternativesBottomSheet(productId: Int) {
        BagUnavailableOmniEvents.dispatchReachEndOfAlternativesBottomSheet(
            uuid = uniqueViewId(),
            actionArea = model?.actionArea ?: "",
            productId = productId,
            hasError = false
        )
    }

    /**
     * Same shape as the other bulk events: one id per item, duplicates kept, count equal to the
     * list size.
     */
    fun trackRemoveAllItems(items: List<BagItemUIModel>) {
        val itemIds = items.map { it.bagItem.id }
        BagUnavailableOmniEvents.dispatchRemoveAllItems(
            uuid = uniqueViewId(),
            hasError = false,
            productIds = itemIds,
            productCount = itemIds.size,
            actionArea = model?.actionArea ?: ""
        )
    }

    /**
     * Builds the same payload as trackMoveProductToWishlist but sends the Omni remove-from-bag
     * event. `error` becomes errorMessage and may be null.
     */
    fun trackRemoveFromUnavailableBag(
        bagItem: BagItem,
        currencyCode: String,
        productSizeModels: List<ProductSizeModel>?,
        error: String?
    ) {
        BagOmniEvents.dispatchRemoveFromBag(
            id = bagItem.productId,
            sizeList = productSizeModels.getSizes(),
            scaleList = productSizeModels?.getScales(),
            priceInclTaxes = bagItem.price.priceInclTaxes,
            priceWithoutPromotion = bagItem.price.priceWithoutPromotion,
            currencyCode = currencyCode,
            storeId = bagItem.merchantId,
            errorMessage = error,
            uniqueViewId = uniqueViewId(),
            actionArea = model?.actionArea ?: ""
        )

        BagMoEngageEvents.dispatchRemoveFromBag(
            productId = bagItem.productId,
            variantId = bagItem.variantId
        )
    }

    /**
     * Skipped when there is no model. The view id is read from the model rather than from
     * uniqueViewId().
     */
    fun trackShowBestPriceBottomSheet(trackingValue: BestPriceTagListValue) {
        model?.let { model ->
            BagUnavailableOmniEvents.dispatchShowBestPriceBottomSheet(
                model.uniqueViewId,
                trackingValue
            )
        }
    }

    /**
     * Mirrors trackReachEndOfAlternativesBottomSheet, with the same fixed false and the same empty
     * actionArea fallback.
     */
    fun trackShowRecommendationsBottomSheet(productId: Int) {
        BagUnavailableOmniEvents.dispatchShowRecommendationsBottomSheet(
            uuid = uniqueViewId(),
            actionArea = model?.actionArea ?: "",
            productId = productId,
            hasError = false
        )
    }

    /**
     * The view id is computed once and a fixed false is passed as the second argument.
     */
    fun trackTapLearnMore() {
        val uniqueViewId = uniqueViewId()
        BagUnavailableOmniEvents.dispatchTapLearnMore(
            uniqueViewId,
            false,
            model?.actionArea ?: ""
        )
    }

    /**
     * Positional order: view id, actionArea, interaction type, a fixed false, then the product id.
     */
    fun trackTapRecommendedProduct(interactionType: String, productId: Int) {
        val uniqueViewId = uniqueViewId()
        BagUnavailableOmniEvents.dispatchTapRecommendedProduct(
            uniqueViewId,
            model?.actionArea ?: "",
            interactionType,
            false,
            productId
        )
    }

    /**
     * hasError comes from the caller, unlike the other alternatives-sheet events, which pass
     * false.
     */
    fun trackTapSeeAlternatives(productId: Int, hasError: Boolean) {
        BagUnavailableOmniEvents.dispatchTapSeeAlternatives(
            uuid = uniqueViewId(),
            productId = productId,
            hasError = hasError,
            actionArea = model?.actionArea ?: ""
        )
    }

    /**
     * Mirrors trackRemoveAllItems for the wishlist-all action, with hasError fixed to false.
     */
    fun trackWishlistAllItems(items: List<BagItemUIModel>) {
        val itemIds = items.map { it.bagItem.id }
        BagUnavailableOmniEvents.dispatchWishlistAllItems(
            uuid = uniqueViewId(),
            hasError = false,
            productIds = itemIds,
            productCount = itemIds.size,
            actionArea = model?.actionArea ?: ""
        )
    }

    //endregion
}
