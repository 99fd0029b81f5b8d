/*
 * Gathers bag screen state into the BagTrackingModel held by the base performance dispatcher and
 * sends bag-related analytics events, mostly through BagOmniEvents. setBagInfo fills the basket
 * fields and rebuilds the line-item, tag and shipping lists under a lock on the model.
 * dispatchEvent sends the bag page event, then the base dispatch. Most track methods read the
 * model's uniqueViewId or fields and do nothing while the model is null. A few send regardless:
 * the sign-in click, get-inspired, proceed-to-checkout, item change, bag-to-wishlist and the
 * third-party wishlist and MoEngage events. Proceed-to-checkout needs setTappedCheckout to be
 * called first.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.bag

import android.util.SparseArray
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.tracking_v2.performance.ScreenPhase
import com.raldeno.domain.usecase.labels.IsFinalSaleProductUseCase
import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.domainmodels.bag.EligiblePromotion
import com.raldeno.domainmodels.label.Label
import com.raldeno.domainmodels.product.ProductSizeModel
import com.raldeno.domainmodels.variants.VariantAttribute
import com.raldeno.farfetchshop.tracker.omnitracking.authentication.events.SignInOmniEvents
import com.raldeno.farfetchshop.tracker.omnitracking.mapToOmni
import com.raldeno.farfetchshop.tracker.omnitracking.performance.BaseTrackingWithPerformanceDispatcher
import com.raldeno.farfetchshop.tracker.omnitracking.wishlist.WishListAppsFlyerEvents
import com.raldeno.farfetchshop.tracker.omnitracking.wishlist.WishListFirebaseEvents
import com.raldeno.farfetchshop.tracker.omnitracking.wishlist.WishListMoEngageEvents
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.models.LineItem
import com.raldeno.tracking.models.LineItemsWithPromotions
import com.raldeno.tracking.models.Promotion
import com.raldeno.tracking.models.StoreLineItem
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingActionArea
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingInteractionType
import com.raldeno.tracking.models.values.BestPriceTagListValue
import com.raldeno.tracking.models.values.TotalLineItemsValue
import com.raldeno.tracking.omnitracking.events.bag.ItemCloseBagPageAction
import com.raldeno.tracking.utils.getScales
import com.raldeno.tracking.utils.getSizeDescription
import com.raldeno.tracking.utils.getSizes

/**
 * Keeps its model in the base class, which swaps it in createModel, so each method reads the model
 * at call time rather than caching it.
 */
class BagTrackingDispatcher(
    // Resolved through the DI factory when no use case is given
    private val isFinalSaleProductUseCase: IsFinalSaleProductUseCase = DIFactory.run {
        /**
         * The safe cast gives null if the factory returns an object of another type, and that
         * result is passed to checkInstance before being unwrapped.
         */
        val instance = factoryStrategy.getInstanceOf(IsFinalSaleProductUseCase::class.java) as? IsFinalSaleProductUseCase
        checkInstance(instance, IsFinalSaleProductUseCase::class.java)
        /**
         * If instance is still null here, the non-null assertion throws when the default argument
         * is evaluated, so construction fails.
         */
        instance!!
    }
) : BaseTrackingWithPerformanceDispatcher<BagTrackingModel>() {

    // Set only by setTappedCheckout and reset by trackProceedToCheckout, so one tap yields at most
    // one proceed-to-checkout event.
    private var checkoutTapped: Boolean = false
    private var customExitInteraction: String? = null

    // Read-only view of the base model, null whenever the base holds none.
    val trackingModel: BagTrackingModel?
        get() = model
    // Falls back to false when there is no model, so callers need no null check.
    val hasProductsEligibleCredit: Boolean
        get() = model?.hasProductsEligibleCredit ?: false

    // Rebuilds three parallel model lists from the given items, so after a call they hold exactly
    // one entry per item, in item order. An empty items list leaves all three empty, and nothing
    // happens while the model is null.
    private fun formatProductsInfo(
        items: List<BagItem>,
        productLabels: SparseArray<List<Label>>,
        promotions: Map<String, List<EligiblePromotion>?>
    ) {
        model?.run {
            // Clearing first keeps a second call from appending to the previous bag's entries.
            with(lineItems) {
                clear()
            }

            with(tagList) {
                clear()
            }

            with(productShippingOptions) {
                clear()
            }

            items.forEach { item ->
                val itemId = item.productId
                val priceTags = mapToOmni(item.price.tags)
                val itemPromotionEvaluationId = item.promotionDetail?.promotionEvaluationItemId
                // Promotions are keyed by the item's promotion evaluation id, not its product id.
                // An item without promotionDetail gets a null list, while an id missing from the
                // map gives an empty list via formatPromotionsInfo(null).
                val promotionList =
                    if (itemPromotionEvaluationId != null) formatPromotionsInfo(promotions[itemPromotionEvaluationId]) else null
                // SparseArray returns null for a product id with no entry, which is handled below.
                val labels = productLabels[itemId]

                // The last argument is the negation of the final-sale check, and items with no
                // labels are checked against an empty list.
                lineItems.add(LineItemsWithPromotions(itemId, priceTags, promotionList, !isFinalSaleProductUseCase(labels ?: emptyList())))
                // Each tag entry carries the item's label ids joined by mapToOmni, or an empty
                // string when the item has no labels.
                tagList.add(
                    LineItem(
                        productId = itemId,
                        value = (labels?.getLabels() ?: "")
                    )
                )
                // Each shipping entry pairs the item with its fulfillment date and merchant.
                productShippingOptions.add(
                    StoreLineItem(
                        itemId,
                        item.fulfillmentInfo.fulfillmentDate,
                        item.merchantId
                    )
                )
            }
        }
    }

    // Flattens every eligible offer of every promotion into tracking Promotions labelled with the
    // promotion's display name. A null input gives an empty list.
    private fun formatPromotionsInfo(productPromotion: List<EligiblePromotion>?): List<Promotion> {
        val promotionsInfo = mutableListOf<Promotion>()
        productPromotion?.forEach { itemPromotion ->
            itemPromotion.eligibleOffers.forEach { offer ->
                when {
                    offer.offerMoneyOff != null -> {
                        promotionsInfo.add(
                            Promotion(
                                promoLabel = itemPromotion.displayName,
                                type = "moneyOff",
                                discountValue = offer.offerMoneyOff?.discount
                            )
                        )
                    }
                    offer.offerPercentOff != null -> {
                        promotionsInfo.add(
                            Promotion(
                                promoLabel = itemPromotion.displayName,
                                type = "percentOff",
                                discountValue = offer.offerPercentOff?.discount
                            )
                        )
                    }
                }
            }
        }
        return promotionsInfo
    }

    // Only the label ids are sent, passed through the same mapToOmni used for price tags.
    private fun List<Label>.getLabels(): String = mapToOmni(map { label -> label.id })

    // Each call starts a fresh model. When one already exists, its contextual info is copied via
    // setContextualInfoFrom, so that info survives into the new model while every other field
    // resets.
    override fun createModel() {
        model = model?.let { oldModel -> BagTrackingModel().apply { setContextualInfoFrom(oldModel) } }
            ?: BagTrackingModel()
    }

    // The model is sent through BagOmniEvents before the base dispatch runs. With no model, only
    // the base dispatch happens.
    override fun dispatchEvent() {
        model?.apply {
            // A pending custom exit interaction overrides navigateAway, including a value set
            // earlier by updateModelOnReadPolicy.
            customExitInteraction?.let {
                navigateAway = it
            }
        }?.let { BagOmniEvents.dispatchEvent(it) }

        super.dispatchEvent()

        // Cleared after every dispatch, so an override applies to one page event only.
        customExitInteraction = null
    }

    // Writes all basket fields and rebuilds the item lists while holding the model's monitor, so
    // code locking on the same model sees either the old bag or the new one. Nothing is stored
    // when the model is null.
    fun setBagInfo(
        id: String,
        count: Int,
        grandTotal: Double,
        currency: String,
        items: List<BagItem>,
        productLabels: SparseArray<List<Label>>,
        promotions: Map<String, List<EligiblePromotion>?>
    ) {
        model?.let { safeModel ->
            synchronized(safeModel) {
                safeModel.basketId = id
                safeModel.basketQuantity = count
                safeModel.basketValue = grandTotal
                safeModel.basketCurrency = currency
                // Uses the bag line ids, not product ids. For example, ids "a" and "b" give "a,b",
                // and an empty bag gives "".
                safeModel.skuItemList = items.map { it.id }.joinToString(",")
                formatProductsInfo(items, productLabels, promotions)
            }
        }
    }

    // Locks on the model like setBagInfo and overwrites messageId only with a non-empty value. A
    // null or empty argument keeps the previous id.
    fun setMessagesId(messageIdList: String?) {
        model?.let { safeModel ->
            synchronized(safeModel) {
                if (null != messageIdList && messageIdList.isNotEmpty()) {
                    safeModel.messageId = messageIdList
                }
            }
        }
    }

    // Sends a quantity event when newQuantity differs from the item's current quantity, otherwise
    // a size event. Either way it is sent even with no model. On error the event reports the value
    // the item still has rather than the requested one.
    fun trackChangeBagItemInformation(
        bagItem: BagItem,
        sizesList: List<ProductSizeModel>?,
        currencyCode: String,
        newSize: Int,
        newQuantity: Int,
        errorMsg: String?
    ) {
        if (bagItem.quantity != newQuantity) {
            // For example, current quantity 2, requested 3 and errorMsg "x" report 2, while
            // errorMsg null reports 3.
            val quantityAfterError =
                if (errorMsg == null) newQuantity else bagItem.quantity
            BagOmniEvents.dispatchSelectQuantity(
                bagItem.productId,
                quantityAfterError,
                bagItem.getAttribute(VariantAttribute.VariantAttributeType.SIZE_DESCRIPTION) ?: "",
                sizesList.getSizes(),
                sizesList.getScales(),
                bagItem.price.priceInclTaxes,
                bagItem.price.priceWithoutPromotion,
                currencyCode,
                bagItem.merchantId,
                errorMsg,
                uniqueViewId()
            )
        } else {
            // On error, the item's current size description is reported. Otherwise the description
            // for newSize is looked up in sizesList, which may be null.
            val sizeAfterError =
                if (errorMsg != null) bagItem.getAttribute(VariantAttribute.VariantAttributeType.SIZE_DESCRIPTION) else null
            BagOmniEvents.dispatchSelectSize(
                bagItem.productId,
                sizeAfterError ?: sizesList.getSizeDescription(newSize),
                sizesList.getSizes(),
                sizesList.getScales(),
                bagItem.price.priceInclTaxes,
                bagItem.price.priceWithoutPromotion,
                currencyCode,
                bagItem.merchantId,
                errorMsg,
                uniqueViewId()
            )
        }
    }

    // Stores actionArea on the model as contactType before sending, so the later page event
    // carries it too.
    fun trackContactUs(actionArea: String, buttonAction: String) {
        model?.apply {
            this.contactType = actionArea
        }?.let {
            BagOmniEvents.trackContactType(
                actionArea,
                it.uniqueViewId,
                buttonAction
            )
        }
    }

    // Stored as a Float, so the Double value loses precision.
    fun trackCreditValue(totalCreditReward: Double) {
        model?.let { model?.creditValue = totalCreditReward.toFloat() }
    }

    fun trackHasProductsEligibleCredit(hasProductsEligibleCredit: Boolean) {
        model?.let { model?.hasProductsEligibleCredit = hasProductsEligibleCredit }
    }

    // Forwards the reached phase to the model's performance tracking. It is ignored while there is
    // no model.
    fun updateTimePerformanceTrackingPhase(screenPhase: ScreenPhase) {
        model?.apply { screenReached(screenPhase) }
    }

    // Scales, sizes and merchant are computed before the model check. The product id and both
    // prices are written onto the model, which is then passed whole to the item click event.
    fun trackOpenedBagItem(bagItem: BagItem, productSizeModels: List<ProductSizeModel>) {
        val itemScales = productSizeModels.getScales()
        val itemSizes = productSizeModels.getSizes()
        val merchantId = bagItem.merchantId
        model?.apply {
            this.productId = bagItem.productId
            this.unitFullPrice = bagItem.price.priceWithoutPromotion
            this.unitSalePrice = bagItem.price.priceInclTaxes
        }?.let {
            BagOmniEvents.dispatchItemClick(
                it,
                itemScales,
                itemSizes,
                merchantId
            )
        }
    }

    // This method and the five after it forward the whole current model to one event each and send
    // nothing without a model.
    fun trackShowedUnavailableItemsSnackbar() {
        model?.let {
            BagOmniEvents.dispatchUnavailableItemsSnackbarShown(it)
        }
    }

    fun trackDismissedUnavailableItemsSnackbar() {
        model?.let {
            BagOmniEvents.dispatchUnavailableItemsSnackbarDismissed(it)
        }
    }

    fun trackClickedUnavailableItemsSnackbar() {
        model?.let {
            BagOmniEvents.dispatchUnavailableItemsSnackbarClicked(it)
        }
    }

    fun trackStartedBindingUnavailableSectionHeader() {
        model?.let {
            BagOmniEvents.dispatchStartedBindingUnavailableSectionHeader(it)
        }
    }

    fun trackUnavailableItemsModuleInView() {
        model?.let {
            BagOmniEvents.dispatchUnavailableItemsModuleInView(it)
        }
    }

    fun trackUnavailableItemsModuleClicked() {
        model?.let {
            BagOmniEvents.dispatchUnavailableItemsModuleClick(it)
        }
    }

    // Sends the given totals with the model's view id.
    fun trackDidHavePromotion(valueTrackData: TotalLineItemsValue) {
        model?.let {
            BagOmniEvents.trackDidHavePromotions(
                it.uniqueViewId,
                valueTrackData
            )
        }
    }

    // The interaction type is passed through as given, with the model's view id.
    fun trackBestPriceBottomSheetInteraction(
        trackingValue: BestPriceTagListValue,
        interactionType: String
    ) {
        model?.let {
            BagOmniEvents.dispatchBestPriceBottomSheetInteraction(
                trackingValue = trackingValue,
                uniqueViewId = it.uniqueViewId,
                interactionType = interactionType
            )
        }
    }

    fun trackShowBestPriceBottomSheet(trackingValue: BestPriceTagListValue) {
        model?.let {
            BagOmniEvents.dispatchShowBestPriceBottomSheet(
                trackingValue = trackingValue, uniqueViewId = it.uniqueViewId
            )
        }
    }

    // Arms the one-shot checkout flag consumed by trackProceedToCheckout.
    fun setTappedCheckout() {
        checkoutTapped = true
    }

    // Sends only if checkout was tapped since the last call, then disarms. A call without a tap
    // does nothing.
    fun trackProceedToCheckout(errorMessage: String?) {
        if (checkoutTapped) {
            BagOmniEvents.dispatchProceedToCheckout(
                errorMessage,
                uniqueViewId = uniqueViewId()
            )
            checkoutTapped = false
        }
    }

    // Sets a fixed navigateAway value that the next dispatchEvent sends unless a custom exit
    // interaction overrides it.
    fun updateModelOnReadPolicy() {
        model?.apply { navigateAway = "learn_more_returns" }
    }

    // Sent even without a model, using an empty view id in that case.
    fun trackClickOnSignIn() {
        SignInOmniEvents.dispatchClickToSignInForm(
            OTActionTrackers.PageActionTracker.DID_TAP_SIGN_IN,
            model?.uniqueViewId ?: ""
        )
    }

    // The message ids go out as a list here, unlike the single string stored by setMessagesId.
    fun trackLoadMessagingToolComponent(
        actionArea: ContextualTrackingActionArea,
        messageIdList: List<String>
    ) {
        model?.let {
            BagOmniEvents.dispatchLoadedMessagingToolComponent(
                actionArea = actionArea,
                messageIdList = messageIdList,
                uniqueViewId = it.uniqueViewId
            )
        }
    }

    fun trackContextualInteractionAction(
        actionArea: ContextualTrackingActionArea,
        messageId: String,
        interactionType: ContextualTrackingInteractionType
    ) {
        model?.let {
            BagOmniEvents.dispatchContextualInteractionAction(
                actionArea = actionArea,
                messageId = messageId,
                interactionType = interactionType,
                uniqueViewId = it.uniqueViewId
            )
        }
    }

    fun trackContextualModalInteraction(
        interactionType: ContextualTrackingInteractionType,
        messageId: String
    ) {
        model?.let {
            BagOmniEvents.dispatchContextualModalInteraction(
                interactionType = interactionType,
                messageId = messageId,
                uniqueViewId = it.uniqueViewId
            )
        }
    }

    // Reports a credits and rewards bottom sheet interaction with the model's view id.
    fun trackInteractionWithRewardCreditExplanationBottomSheet(
        interactionType: OTExtendedContract.CreditsAndRewardsBottomSheetInteractionType
    ) {
        model?.let {
            BagOmniEvents.dispatchInteractionWithRewardCreditExplanationBottomSheet(
                uniqueViewId = it.uniqueViewId,
                interactionType = interactionType
            )
        }
    }

    // Reports the item's current quantity and size, with an empty size when the item has no size
    // description.
    fun trackOpenQuantitySelector(
        bagItem: BagItem,
        sizesList: List<ProductSizeModel>,
        currencyCode: String
    ) {
        model?.let {
            BagOmniEvents.dispatchOpenQuantitySelector(
                bagItem.productId,
                bagItem.quantity,
                bagItem.getAttribute(
                    VariantAttribute.VariantAttributeType.SIZE_DESCRIPTION
                ) ?: "",
                sizesList.getSizes(),
                sizesList.getScales(),
                bagItem.price.priceInclTaxes,
                bagItem.price.priceWithoutPromotion,
                currencyCode,
                bagItem.merchantId,
                it.uniqueViewId
            )
        }
    }

    // Same data as the quantity selector event except for the quantity.
    fun trackOpenSizeSelector(
        bagItem: BagItem,
        sizesList: List<ProductSizeModel>,
        currencyCode: String
    ) {
        model?.let {
            BagOmniEvents.dispatchOpenSizeSelector(
                bagItem.productId,
                bagItem.getAttribute(
                    VariantAttribute.VariantAttributeType.SIZE_DESCRIPTION
                ) ?: "",
                sizesList.getSizes(),
                sizesList.getScales(),
                bagItem.price.priceInclTaxes,
                bagItem.price.priceWithoutPromotion,
                currencyCode,
                bagItem.merchantId,
                it.uniqueViewId
            )
        }
    }

    // Either value may be null and both are passed on unchanged.
    fun trackBagLoaded(bagValue: TotalLineItemsValue?, error: Throwable?) {
        model?.let {
            BagOmniEvents.trackBagLoaded(
                it.uniqueViewId,
                bagValue,
                error
            )
        }
    }

    // Uses the base uniqueViewId() rather than the model's, so it is sent even without a model.
    fun trackGetInspired() {
        BagOmniEvents.dispatchGetInspired(
            uniqueViewId = uniqueViewId()
        )
    }

    // The AppsFlyer, Firebase and MoEngage events are sent even with no model. The AppsFlyer event
    // uses the SIZE attribute, not SIZE_DESCRIPTION, and an empty view id when there is no model.
    fun trackMoveToWishList(bagItem: BagItem, currencyCode: String) {
        WishListAppsFlyerEvents.dispatchAddToWishList(
            bagItem.productId,
            currencyCode,
            bagItem.price.priceInclTaxes,
            model?.uniqueViewId ?: "",
            bagItem.getAttribute(VariantAttribute.VariantAttributeType.SIZE) ?: ""
        )
        WishListFirebaseEvents.dispatchAddToWishList(
            bagItem.productId,
            currencyCode,
            bagItem.price.priceInclTaxes
        )
        WishListMoEngageEvents.dispatchAddToWishList(bagItem.productId, bagItem.variantId)

        // Only the Omni wishlist event depends on the model.
        model?.let {
            BagOmniEvents.dispatchMoveToWishlist(
                model = it,
                wishlistInteraction = OTExtendedContract.WishListInteraction.Add
            )
        }

    }

    // Uses the caller's view id instead of the model's and sends regardless of the model. When
    // productSizeModels is null, scales are passed as null and sizes come from getSizes on the
    // null list.
    fun trackMoveProductFromBagToWishList(
        bagItem: BagItem,
        currencyCode: String,
        productSizeModels: List<ProductSizeModel>?,
        errorMessage: String?,
        uniqueViewId: String
    ) {
        BagOmniEvents.dispatchFromBagToWishlist(
            bagItem.productId,
            productSizeModels.getSizes(),
            productSizeModels?.getScales(),
            bagItem.price.priceInclTaxes,
            bagItem.price.priceWithoutPromotion,
            currencyCode,
            bagItem.merchantId,
            errorMessage,
            uniqueViewId
        )
    }

    // The Omni event needs a model, but the MoEngage removal below is always sent.
    fun trackRemoveFromBag(
        bagItem: BagItem,
        currencyCode: String,
        productSizeModels: List<ProductSizeModel>?,
        error: String?
    ) {
        model?.let {
            BagOmniEvents.dispatchRemoveFromBag(
                bagItem.productId,
                productSizeModels.getSizes(),
                productSizeModels?.getScales(),
                bagItem.price.priceInclTaxes,
                bagItem.price.priceWithoutPromotion,
                currencyCode,
                bagItem.merchantId,
                error,
                it.uniqueViewId
            )
        }
        BagMoEngageEvents.dispatchRemoveFromBag(bagItem.productId, bagItem.variantId)
    }

    // Forwards action area and interaction type with the model's view id.
    fun trackPaybackTermsAndConditions(actionArea: String, interactionType: String) {
        model?.let {
            BagOmniEvents.dispatchPaybackTermsAndConditions(
                it.uniqueViewId,
                actionArea,
                interactionType
            )
        }
    }

    // Sends with only the model's view id, as does the close action below.
    fun trackPreOrderGotItAction() {
        model?.let {
            BagOmniEvents.dispatchPreOrderGotItAction(
                it.uniqueViewId
            )
        }
    }

    fun trackPreOrderCloseAction() {
        model?.let {
            BagOmniEvents.dispatchPreOrderCloseAction(
                it.uniqueViewId
            )
        }
    }

    // Passes the whole bag item plus its size description, which is empty when missing.
    fun trackItemCloseAction(
        bag: BagItem,
        priceCurrency: String,
        interactionType: ItemCloseBagPageAction.ItemCloseBagInteractionType
    ) {
        model?.let { model ->
            BagOmniEvents.dispatchItemCloseAction(
                uniqueViewId = model.uniqueViewId,
                bag = bag,
                itemSize = bag.getAttribute(VariantAttribute.VariantAttributeType.SIZE_DESCRIPTION)
                    ?: "",
                priceCurrency = priceCurrency,
                interactionType = interactionType
            )
        }
    }

    // Like the close action, but also sends the size and scale lists and any error message.
    fun trackItemEditAction(
        bag: BagItem,
        priceCurrency: String,
        sizesList: List<ProductSizeModel>,
        errorMessage: String?
    ) {
        model?.let { model ->
            BagOmniEvents.dispatchItemEditAction(
                uniqueViewId = model.uniqueViewId,
                bag = bag,
                itemSize = bag.getAttribute(VariantAttribute.VariantAttributeType.SIZE_DESCRIPTION)
                    ?: "",
                priceCurrency = priceCurrency,
                sizeList = sizesList.getSizes(),
                scaleList = sizesList.getScales(),
                errorMessage = errorMessage
            )
        }
    }
}
