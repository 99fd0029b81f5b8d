/*
 * Builds analytics events for the shopping bag screen and passes each one to the `dispatch` method
 * inherited from `BaseOmniEvents`. Most public methods copy their arguments, a `BagItem` or a
 * `BagTrackingModel` straight onto one event object. The full page view in `dispatchEvent` is
 * different: it also turns three model lists into JSON strings with Gson through the private
 * formatters. Whenever a method takes a nullable error message, it sets the event's error fields
 * only when that message is present. The object holds no state of its own, and `dispatchEvent` is
 * the one method that locks on the model it reads.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.bag

import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.farfetchshop.extensions.getErrorMessage
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.constants.FFTrackerConstants.ACTION_CLOSE
import com.raldeno.tracking.constants.FFTrackerConstants.ACTION_SWIPE
import com.raldeno.tracking.constants.FFTrackerConstants.CLOSE
import com.raldeno.tracking.constants.FFTrackerConstants.DISCOUNT_VALUE
import com.raldeno.tracking.constants.FFTrackerConstants.FULFILLMENT_DATE
import com.raldeno.tracking.constants.FFTrackerConstants.GOT_IT
import com.raldeno.tracking.constants.FFTrackerConstants.IS_RETURNABLE
import com.raldeno.tracking.constants.FFTrackerConstants.PRICE_TAG_LIST
import com.raldeno.tracking.constants.FFTrackerConstants.PRODUCT_ID_OMNI
import com.raldeno.tracking.constants.FFTrackerConstants.PROMOTIONS
import com.raldeno.tracking.constants.FFTrackerConstants.PROMO_LABEL
import com.raldeno.tracking.constants.FFTrackerConstants.STORE_ID_OMNI
import com.raldeno.tracking.constants.FFTrackerConstants.TAG_LIST
import com.raldeno.tracking.models.LineItem
import com.raldeno.tracking.models.LineItemsWithPromotions
import com.raldeno.tracking.models.StoreLineItem
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingActionArea
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingInteractionType
import com.raldeno.tracking.models.values.BestPriceTagListValue
import com.raldeno.tracking.models.values.TotalLineItemsValue
import com.raldeno.tracking.omnitracking.events.ContextualMessage.ContextualInteractionAction
import com.raldeno.tracking.omnitracking.events.ContextualMessage.ContextualModalInteractionAction
import com.raldeno.tracking.omnitracking.events.ContextualMessage.LoadMessagingToolComponentAction
import com.raldeno.tracking.omnitracking.events.bag.BagLoadedPageAction
import com.raldeno.tracking.omnitracking.events.bag.BagPageView
import com.raldeno.tracking.omnitracking.events.bag.FromBagToWishlistPageAction
import com.raldeno.tracking.omnitracking.events.bag.GetInspiredPageAction
import com.raldeno.tracking.omnitracking.events.bag.ItemBagEditPageAction
import com.raldeno.tracking.omnitracking.events.bag.ItemCloseBagPageAction
import com.raldeno.tracking.omnitracking.events.bag.ItemCloseBagPageAction.ItemCloseBagInteractionType
import com.raldeno.tracking.omnitracking.events.bag.OpenBagItemPageAction
import com.raldeno.tracking.omnitracking.events.bag.OpenQuantitySelectorPageAction
import com.raldeno.tracking.omnitracking.events.bag.OpenSizeSelectorPageAction
import com.raldeno.tracking.omnitracking.events.bag.PreOrderModalPageAction
import com.raldeno.tracking.omnitracking.events.bag.ProceedToCheckoutPageAction
import com.raldeno.tracking.omnitracking.events.bag.RemoveFromBagPageAction
import com.raldeno.tracking.omnitracking.events.bag.SelectQuantityPageAction
import com.raldeno.tracking.omnitracking.events.bag.SelectSizePageAction
import com.raldeno.tracking.omnitracking.events.bag.unavailable.UnavailableItemsModuleClickPageAction
import com.raldeno.tracking.omnitracking.events.bag.unavailable.UnavailableItemsModuleInViewPageAction
import com.raldeno.tracking.omnitracking.events.bag.unavailable.UnavailableItemsModuleLoadPageAction
import com.raldeno.tracking.omnitracking.events.bag.unavailable.UnavailableItemsSnackbarClickPageAction
import com.raldeno.tracking.omnitracking.events.bag.unavailable.UnavailableItemsSnackbarDismissPageAction
import com.raldeno.tracking.omnitracking.events.bag.unavailable.UnavailableItemsSnackbarShownPageAction
import com.raldeno.tracking.omnitracking.events.bestPrice.BestPriceInteractionPageAction
import com.raldeno.tracking.omnitracking.events.bestPrice.OpenBestPricePageAction
import com.raldeno.tracking.omnitracking.events.contactus.ContactUsAction
import com.raldeno.tracking.omnitracking.events.credits.InteractWithRewardCreditExplanationBottomSheetAction
import com.raldeno.tracking.omnitracking.events.payback.TapTermsAndConditionsAction
import com.raldeno.tracking.omnitracking.events.pdp.MoveToWishlistAction
import com.raldeno.tracking.omnitracking.events.sales.DidHavePromotionsAction
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Singleton with no fields. Every public method builds exactly one event and hands it to
 * `dispatch`, so callers need no setup or call order.
 */
object BagOmniEvents : BaseOmniEvents() {

    /**
     * Serializes each line item to a JSON object holding the product id, a price tag array, a
     * returnable flag and, if present, promotions. Items keep their list order. An empty input
     * list yields the string "[]".
     */
    private fun formatLineItems(lineItems: List<LineItemsWithPromotions>): String {
        val mainJsonArray = JsonArray()
        lineItems.forEach { item ->
            val itemJsonObject = JsonObject()
            itemJsonObject.addProperty(PRODUCT_ID_OMNI, item.productId)
            // Only the outer whitespace is trimmed, so the tokens themselves are not trimmed. For
            // example, " sale, new " becomes "sale, new", which splits into "sale" and " new" with
            // its leading space kept.
            val tagList = item.value.trim().split(",")
            val tagJsonArray = JsonArray()
            tagList.forEach { tag ->
                if (tag.isNotEmpty()) {
                    tagJsonArray.add(tag)
                }
            }
            itemJsonObject.add(PRICE_TAG_LIST, tagJsonArray)
            // The flag is written as the string "true" or "false", not as a JSON boolean.
            itemJsonObject.addProperty(IS_RETURNABLE, item.isReturnable.toString())
            // The promotions key is present only when the list is non-null. A non-null empty list
            // still adds an empty array under that key.
            item.promotions?.let {
                val promotionsJsonArray = JsonArray()
                item.promotions?.forEach {
                    val promotion = JsonObject()
                    promotion.addProperty(PROMO_LABEL, it.promoLabel)
                    // The key "type" is a literal here, while the neighbouring keys come from
                    // `FFTrackerConstants`.
                    promotion.addProperty("type", it.type)
                    promotion.addProperty(DISCOUNT_VALUE, it.discountValue)
                    promotionsJsonArray.add(promotion)
                }
                itemJsonObject.add(PROMOTIONS, promotionsJsonArray)
            }
            mainJsonArray.add(itemJsonObject)
        }
        return mainJsonArray.toString()
    }

    /**
     * Serializes store line items into a JSON array of objects, each with the product id and store
     * id, in input order.
     */
    private fun formatShippingOptions(storeLineItems: List<StoreLineItem>): String {
        val jsonArray = JsonArray()
        storeLineItems.forEach { item ->
            val jsonObject = JsonObject()
            jsonObject.addProperty(PRODUCT_ID_OMNI, item.productId)
            jsonObject.addProperty(STORE_ID_OMNI, item.storeId)
            // An empty fulfillment date leaves the key out entirely, rather than writing it with
            // an empty value.
            if (item.fulfillmentDate.isNotEmpty()) {
                jsonObject.addProperty(FULFILLMENT_DATE, item.fulfillmentDate)
            }
            jsonArray.add(jsonObject)
        }
        return jsonArray.toString()
    }

    /**
     * Uses the same comma tokenizing as `formatLineItems`, including the trim and the dropping of
     * empty tokens. It writes only the product id and the tags, under the `TAG_LIST` key.
     */
    private fun formatTagList(lineItems: List<LineItem>): String {
        val mainJsonArray = JsonArray()
        lineItems.forEach { item ->
            val itemJsonObject = JsonObject()
            itemJsonObject.addProperty(PRODUCT_ID_OMNI, item.productId)
            val tagList = item.value.trim().split(",")
            val tagJsonArray = JsonArray()
            tagList.forEach { tag ->
                if (tag.isNotEmpty()) {
                    tagJsonArray.add(tag)
                }
            }
            itemJsonObject.add(TAG_LIST, tagJsonArray)
            mainJsonArray.add(itemJsonObject)
        }
        return mainJsonArray.toString()
    }

    /**
     * Records a tap inside the best price sheet. The tag list comes from `toValueString()` on the
     * tracking value. The action area is the same fixed "price info" used by
     * `dispatchShowBestPriceBottomSheet`, so the open and interaction events share one area.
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
     * The message id is nullable here and is passed through as it is. The modal variant below
     * requires a non-null id.
     */
    fun dispatchContextualInteractionAction(
        uniqueViewId: String,
        actionArea: ContextualTrackingActionArea,
        messageId: String?,
        interactionType: ContextualTrackingInteractionType
    ) {
        dispatch(
            ContextualInteractionAction(
                uniqueViewId = uniqueViewId,
                interactionType = interactionType,
                actionArea = actionArea,
                messageId = messageId
            )
        )
    }

    /**
     * Same as `dispatchContextualInteractionAction`, but with no action area and with a message id
     * that must be present.
     */
    fun dispatchContextualModalInteraction(
        uniqueViewId: String,
        interactionType: ContextualTrackingInteractionType,
        messageId: String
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
     * Builds and sends the bag page view from a `BagTrackingModel`. The whole read and the
     * dispatch run inside `synchronized(model)`. Any other code that locks the same model instance
     * therefore cannot change it while this event is being assembled.
     */
    fun dispatchEvent(model: BagTrackingModel) {
        synchronized(model) {
            // A missing previous view id or exit interaction is sent as an empty string, never as
            // null.
            val bagPageView = BagPageView(
                uniqueViewId = model.uniqueViewId,
                parentId = model.parentId,
                previousUniqueViewId = model.previousUniqueViewId ?: "",
                exitInteraction = model.navigateAway ?: "",
                navigatedFrom = model.navigatedFrom
            )
            // The basket fields are set as properties after construction, not through constructor
            // arguments.
            bagPageView.basketId = model.basketId
            bagPageView.basketQuantity = model.basketQuantity
            bagPageView.basketValue = model.basketValue
            bagPageView.basketCurrency = model.basketCurrency
            bagPageView.skuItemList = model.skuItemList
            // The three list fields are serialized to JSON strings here, each with its own
            // formatter. Their array order follows the order of the model's lists.
            bagPageView.lineItems = formatLineItems(model.lineItems)
            bagPageView.tagList = formatTagList(model.tagList)
            bagPageView.productShippingOptions = formatShippingOptions(model.productShippingOptions)
            bagPageView.messageId = model.messageId
            bagPageView.hasProductsEligibleCredit = model.hasProductsEligibleCredit
            bagPageView.creditValue = model.creditValue
            dispatch(bagPageView)
        }
    }

    /**
     * Records moving an item from the bag to the wishlist. The price including taxes becomes the
     * unit sale price, and the price without promotion becomes the unit full price.
     */
    fun dispatchFromBagToWishlist(
        id: Int,
        sizeList: String?,
        scaleList: String?,
        priceInclTaxes: Double,
        priceWithoutPromotion: Double,
        currencyCode: String,
        storeId: Int,
        errorMessage: String?,
        uniqueViewId: String,
        actionArea: String? = null
    ) {
        val action = FromBagToWishlistPageAction(
            uniqueViewId = uniqueViewId
        )
        action.productId = id
        action.sizeList = sizeList
        action.scaleList = scaleList
        action.unitSalePrice = priceInclTaxes
        action.unitFullPrice = priceWithoutPromotion
        action.priceCurrency = currencyCode
        action.storeId = storeId
        action.actionArea = actionArea
        // With a null error message, neither `errorMessage` nor `hasError` is assigned, so both
        // keep the action's own defaults.
        errorMessage?.let {
            action.errorMessage = errorMessage
            action.hasError = true
        }
        dispatch(action)
    }

    fun dispatchGetInspired(
        uniqueViewId: String
    ) {
        dispatch(GetInspiredPageAction(uniqueViewId = uniqueViewId))
    }

    /**
     * Sends the enum's `value` rather than the enum itself.
     */
    fun dispatchInteractionWithRewardCreditExplanationBottomSheet(
        uniqueViewId: String,
        interactionType: OTExtendedContract.CreditsAndRewardsBottomSheetInteractionType
    ) {
        dispatch(
            InteractWithRewardCreditExplanationBottomSheetAction(
                uniqueViewId = uniqueViewId,
                interactionType = interactionType.value
            )
        )
    }

    /**
     * Records opening a bag item. The basket currency fills both `priceCurrency` and
     * `viewCurrency`. Scale, size and store come from the arguments, while the prices, product id
     * and error flag come from the model.
     */
    fun dispatchItemClick(
        model: BagTrackingModel,
        scaleList: String?,
        sizeList: String?,
        storeId: Int
    ) {
        dispatch(
            OpenBagItemPageAction(
                uniqueViewId = model.uniqueViewId,
                hasError = model.hasError,
                priceCurrency = model.basketCurrency,
                productId = model.productId,
                scaleList = scaleList,
                sizeList = sizeList,
                storeId = storeId,
                unitFullPrice = model.unitFullPrice,
                unitSalePrice = model.unitSalePrice,
                viewCurrency = model.basketCurrency
            )
        )
    }

    /**
     * Records closing an item in the bag. The product, quantity, prices and merchant id are read
     * from the `BagItem`, and the caller supplies size and currency.
     */
    fun dispatchItemCloseAction(
        uniqueViewId: String,
        bag: BagItem,
        itemSize: String,
        priceCurrency: String,
        interactionType: ItemCloseBagInteractionType,
        actionArea: String? = null
    ) {
        val productId = bag.productId
        val quantity = bag.quantity
        val priceInclTaxes = bag.price.priceInclTaxes
        val priceWithoutPromotion = bag.price.priceWithoutPromotion
        // The merchant id is sent as the event's store id.
        val merchantId = bag.merchantId

        dispatch(
            ItemCloseBagPageAction(
                uniqueViewId = uniqueViewId,
                productId = productId,
                unitFullPrice = priceWithoutPromotion,
                unitSalePrice = priceInclTaxes,
                priceCurrency = priceCurrency,
                storeId = merchantId,
                itemQuantity = quantity,
                itemSize = itemSize,
                interactionType = when (interactionType) {
                    ItemCloseBagInteractionType.CLOSE_CLICK -> ACTION_CLOSE
                    ItemCloseBagInteractionType.SWIPE -> ACTION_SWIPE
                },
                actionArea = actionArea
            )
        )
    }

    /**
     * Records editing a bag item, reading the same `BagItem` fields as the close action.
     * `hasError` is derived from whether `errorMessage` is non-null, and both are always passed at
     * construction.
     */
    fun dispatchItemEditAction(
        uniqueViewId: String,
        bag: BagItem,
        itemSize: String,
        priceCurrency: String,
        sizeList: String?,
        scaleList: String?,
        errorMessage: String?
    ) {
        val productId = bag.productId
        val quantity = bag.quantity
        val priceInclTaxes = bag.price.priceInclTaxes
        val priceWithoutPromotion = bag.price.priceWithoutPromotion
        val merchantId = bag.merchantId

        dispatch(
            ItemBagEditPageAction(
                uniqueViewId = uniqueViewId,
                productId = productId,
                unitFullPrice = priceWithoutPromotion,
                unitSalePrice = priceInclTaxes,
                priceCurrency = priceCurrency,
                storeId = merchantId,
                itemQuantity = quantity,
                itemSize = itemSize,
                sizeList = sizeList,
                scaleList = scaleList,
                hasError = errorMessage != null,
                errorMessage = errorMessage
            )
        )
    }

    /**
     * Sends all message ids as one comma-joined string. For example, ["m1","m2"] becomes "m1,m2",
     * in list order.
     */
    fun dispatchLoadedMessagingToolComponent(
        uniqueViewId: String,
        actionArea: ContextualTrackingActionArea,
        messageIdList: List<String>
    ) {
        dispatch(
            LoadMessagingToolComponentAction(
                uniqueViewId = uniqueViewId,
                actionArea = actionArea,
                messageId = messageIdList.joinToString(separator = ",")
            )
        )
    }

    /**
     * Records a move to the wishlist from data held in the model. Unlike `dispatchItemClick`, it
     * takes the currency from `priceCurrency` rather than from `basketCurrency`. The interaction
     * kind comes from the caller.
     */
    fun dispatchMoveToWishlist(
        model: BagTrackingModel,
        wishlistInteraction: OTExtendedContract.WishListInteraction
    ) {
        val action = MoveToWishlistAction(uniqueViewId = model.uniqueViewId).apply {
            productId = model.productId
            unitSalePrice = model.unitSalePrice
            unitFullPrice = model.unitFullPrice
            priceCurrency = model.priceCurrency
            actionArea = model.actionArea
            interactionType = wishlistInteraction
        }
        dispatch(action)
    }

    /**
     * Records opening the quantity selector. The `id` argument becomes `productId`, and
     * `currencyCode` becomes `priceCurrency`. Size and scale lists may be null here.
     */
    fun dispatchOpenQuantitySelector(
        id: Int,
        quantity: Int,
        itemSize: String,
        sizeList: String?,
        scaleList: String?,
        unitSalePrice: Double,
        unitFullPrice: Double,
        currencyCode: String,
        storeId: Int,
        uniqueViewId: String
    ) {
        dispatch(
            OpenQuantitySelectorPageAction(
                uniqueViewId = uniqueViewId,
                productId = id,
                unitFullPrice = unitFullPrice,
                unitSalePrice = unitSalePrice,
                priceCurrency = currencyCode,
                storeId = storeId,
                itemSize = itemSize,
                itemQuantity = quantity,
                sizeList = sizeList,
                scaleList = scaleList
            )
        )
    }

    /**
     * Records opening the size selector. Size and scale lists must be non-null here, unlike in the
     * quantity selector. No quantity is sent.
     */
    fun dispatchOpenSizeSelector(
        id: Int,
        itemSize: String,
        sizeList: String,
        scaleList: String,
        unitSalePrice: Double,
        unitFullPrice: Double,
        currencyCode: String,
        storeId: Int,
        uniqueViewId: String
    ) {
        dispatch(
            OpenSizeSelectorPageAction(
                uniqueViewId = uniqueViewId,
                productId = id,
                unitFullPrice = unitFullPrice,
                unitSalePrice = unitSalePrice,
                priceCurrency = currencyCode,
                storeId = storeId,
                itemSize = itemSize,
                sizeList = sizeList,
                scaleList = scaleList
            )
        )
    }

    /**
     * Records a tap on the payback terms. Both the action area and the interaction type are
     * free-form strings from the caller.
     */
    fun dispatchPaybackTermsAndConditions(
        uniqueViewId: String,
        actionArea: String,
        interactionType: String
    ) = dispatch(
        TapTermsAndConditionsAction(
            uniqueViewId = uniqueViewId,
            actionArea = actionArea,
            interactionType = interactionType
        )
    )

    /**
     * Records closing the pre-order modal. It differs from `dispatchPreOrderGotItAction` only in
     * the action area constant.
     */
    fun dispatchPreOrderCloseAction(uniqueViewId: String) =
        dispatch(PreOrderModalPageAction(uniqueViewId = uniqueViewId, actionArea = CLOSE))

    /**
     * Records the "got it" button in the same pre-order modal event.
     */
    fun dispatchPreOrderGotItAction(uniqueViewId: String) =
        dispatch(PreOrderModalPageAction(uniqueViewId = uniqueViewId, actionArea = GOT_IT))

    /**
     * Records proceeding to checkout. The error fields are set only when a message is given, and
     * otherwise keep the action's defaults.
     */
    fun dispatchProceedToCheckout(errorMessage: String?, uniqueViewId: String) {
        val action = ProceedToCheckoutPageAction(uniqueViewId = uniqueViewId)
        errorMessage?.let {
            action.errorMessage = it
            action.hasError = true
        }
        dispatch(action)
    }

    /**
     * Records removing an item from the bag. `hasError` is computed as `errorMessage != null` and
     * passed at construction, along with the message. The optional action area defaults to null.
     */
    fun dispatchRemoveFromBag(
        id: Int,
        sizeList: String?,
        scaleList: String?,
        priceInclTaxes: Double,
        priceWithoutPromotion: Double,
        currencyCode: String,
        storeId: Int,
        errorMessage: String?,
        uniqueViewId: String,
        actionArea: String? = null
    ) {
        dispatch(
            RemoveFromBagPageAction(
                uniqueViewId = uniqueViewId,
                productId = id,
                unitFullPrice = priceWithoutPromotion,
                unitSalePrice = priceInclTaxes,
                priceCurrency = currencyCode,
                storeId = storeId,
                sizeList = sizeList,
                scaleList = scaleList,
                hasError = errorMessage != null,
                errorMessage = errorMessage,
                actionArea = actionArea
            )
        )
    }

    /**
     * Records a quantity choice, setting every field as a property after construction. Size and
     * scale lists must be non-null. The error fields are assigned only for a non-null message.
     */
    fun dispatchSelectQuantity(
        id: Int,
        quantity: Int,
        itemSize: String,
        sizeList: String,
        scaleList: String,
        unitSalePrice: Double,
        unitFullPrice: Double,
        currencyCode: String,
        storeId: Int,
        errorMessage: String?,
        uniqueViewId: String
    ) {
        val action = SelectQuantityPageAction(
            uniqueViewId = uniqueViewId
        )
        action.productId = id
        action.itemQuantity = quantity
        action.itemSize = itemSize
        action.sizeList = sizeList
        action.scaleList = scaleList
        action.unitSalePrice = unitSalePrice
        action.unitFullPrice = unitFullPrice
        action.priceCurrency = currencyCode
        action.storeId = storeId
        errorMessage?.let {
            action.hasError = true
            action.errorMessage = it
        }
        dispatch(action)
    }

    /**
     * Records a size choice. The fields are the same as for a quantity choice minus the quantity,
     * and here the size and scale lists may be null.
     */
    fun dispatchSelectSize(
        id: Int,
        itemSize: String,
        sizeList: String?,
        scaleList: String?,
        unitSalePrice: Double,
        unitFullPrice: Double,
        currencyCode: String,
        storeId: Int,
        errorMessage: String?,
        uniqueViewId: String
    ) {
        val action = SelectSizePageAction(
            uniqueViewId = uniqueViewId
        )
        action.productId = id
        action.itemSize = itemSize
        action.sizeList = sizeList
        action.scaleList = scaleList
        action.unitSalePrice = unitSalePrice
        action.unitFullPrice = unitFullPrice
        action.priceCurrency = currencyCode
        action.storeId = storeId

        errorMessage?.let {
            action.hasError = true
            action.errorMessage = it
        }
        dispatch(action)
    }

    /**
     * Records opening the best price sheet, with the same tag list and "price info" area as the
     * interaction event.
     */
    fun dispatchShowBestPriceBottomSheet(uniqueViewId: String, trackingValue: BestPriceTagListValue) {
        dispatch(
            OpenBestPricePageAction(
                uniqueViewId = uniqueViewId,
                tagList = trackingValue.toValueString(),
                actionArea = "price info"
            )
        )
    }

    /**
     * The six unavailable-items methods from here down each send the model's view id, error flag
     * and `priceCurrency` as `viewCurrency`. They differ only in the event class.
     */
    fun dispatchStartedBindingUnavailableSectionHeader(model: BagTrackingModel) =
        dispatch(
            UnavailableItemsModuleLoadPageAction(
                uniqueViewId = model.uniqueViewId,
                viewCurrency = model.priceCurrency,
                hasError = model.hasError
            )
        )

    /**
     * Records a click on the unavailable items module.
     */
    fun dispatchUnavailableItemsModuleClick(model: BagTrackingModel) =
        dispatch(
            UnavailableItemsModuleClickPageAction(
                uniqueViewId = model.uniqueViewId,
                viewCurrency = model.priceCurrency,
                hasError = model.hasError
            )
        )

    /**
     * Records the unavailable items module coming into view.
     */
    fun dispatchUnavailableItemsModuleInView(model: BagTrackingModel) =
        dispatch(
            UnavailableItemsModuleInViewPageAction(
                uniqueViewId = model.uniqueViewId,
                viewCurrency = model.priceCurrency,
                hasError = model.hasError
            )
        )

    /**
     * Records a click on the unavailable items snackbar.
     */
    fun dispatchUnavailableItemsSnackbarClicked(model: BagTrackingModel) =
        dispatch(
            UnavailableItemsSnackbarClickPageAction(
                uniqueViewId = model.uniqueViewId,
                hasError = model.hasError,
                viewCurrency = model.priceCurrency
            )
        )

    /**
     * Records the unavailable items snackbar being dismissed.
     */
    fun dispatchUnavailableItemsSnackbarDismissed(model: BagTrackingModel) =
        dispatch(
            UnavailableItemsSnackbarDismissPageAction(
                uniqueViewId = model.uniqueViewId,
                hasError = model.hasError,
                viewCurrency = model.priceCurrency
            )
        )

    /**
     * Records the unavailable items snackbar being shown.
     */
    fun dispatchUnavailableItemsSnackbarShown(model: BagTrackingModel) =
        dispatch(
            UnavailableItemsSnackbarShownPageAction(
                uniqueViewId = model.uniqueViewId,
                viewCurrency = model.priceCurrency,
                hasError = model.hasError
            )
        )

    /**
     * Records the bag load result. A non-null error sets `hasError`, fills `errorMessage` through
     * `getErrorMessage()` and switches `moduleState` from `Load` to `Error`. A null bag value
     * sends a null value.
     */
    fun trackBagLoaded(
        uniqueViewId: String,
        bagValue: TotalLineItemsValue?,
        error: Throwable? = null
    ) = dispatch(
        BagLoadedPageAction(
            uniqueViewId = uniqueViewId,
            hasError = error != null,
            errorMessage = error?.getErrorMessage(),
            actionArea = "product available",
            moduleState = if (error == null) OTExtendedContract.ModuleState.Load else OTExtendedContract.ModuleState.Error,
            value = bagValue?.toValueString()
        )
    )

    /**
     * Records a contact option. The contact type is sent as the action area, and the button action
     * as the button action type.
     */
    fun trackContactType(
        contactType: String,
        uniqueViewId: String,
        buttonAction: String
    ) {
        dispatch(
            ContactUsAction(
                uniqueViewId = uniqueViewId,
                actionArea = contactType,
                buttonActionType = buttonAction
            )
        )
    }

    /**
     * Records that the bag had promotions. Unlike `trackBagLoaded`, the value is required here and
     * is always serialized with `toValueString()`.
     */
    fun trackDidHavePromotions(
        uniqueViewId: String,
        valTrackData: TotalLineItemsValue
    ) {
        dispatch(
            DidHavePromotionsAction(
                uniqueViewId = uniqueViewId,
                value = valTrackData.toValueString()
            )
        )
    }
}
