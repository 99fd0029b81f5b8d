/*
 * Turns product-page UI moments into omnitracking events, one method per moment: each builds an
 * event object and hands it to the inherited dispatch. Most methods read shared context from a
 * ProductTrackingModel, above all uniqueViewId. The rest take it as a plain argument. Structured
 * values such as tracking value objects, lists and message components are flattened to strings
 * first, through toValueString, toJsonStringEscaped or joinToString. The page view is the only
 * method that writes back to the model: it clears exitInteraction after sending, so that value
 * goes out with only one page view.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.pdp

import com.raldeno.common.extensions.toJsonStringEscaped
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract
import com.raldeno.tracking.constants.FFTrackerConstants
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingActionArea
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingInteractionType
import com.raldeno.tracking.models.sizeSelector.CloseSizeSelectorTracking
import com.raldeno.tracking.models.sizeSelector.OpenSizeSelectorTracking
import com.raldeno.tracking.models.subscriptions.SubscriptionsTrackingActionArea
import com.raldeno.tracking.models.subscriptions.SubscriptionsTrackingInteractionType
import com.raldeno.tracking.models.subscriptions.SubscriptionsTrackingValue
import com.raldeno.tracking.models.values.BestPriceTagListValue
import com.raldeno.tracking.models.values.PDPTrackingValue
import com.raldeno.tracking.models.values.TotalLineItemsValue
import com.raldeno.tracking.omnitracking.events.ContextualMessage.ContextualInteractionAction
import com.raldeno.tracking.omnitracking.events.ContextualMessage.ContextualModalInteractionAction
import com.raldeno.tracking.omnitracking.events.ContextualMessage.LoadMessagingToolComponentAction
import com.raldeno.tracking.omnitracking.events.bestPrice.BestPriceInteractionPageAction
import com.raldeno.tracking.omnitracking.events.bestPrice.OpenBestPricePageAction
import com.raldeno.tracking.omnitracking.events.contactus.ContactUsAction
import com.raldeno.tracking.omnitracking.events.credits.InteractWithRewardCreditExplanationBottomSheetAction
import com.raldeno.tracking.omnitracking.events.payback.TapTermsAndConditionsAction
import com.raldeno.tracking.omnitracking.events.pdp.AddToBagAction
import com.raldeno.tracking.omnitracking.events.pdp.CloseSizeSelectorAction
import com.raldeno.tracking.omnitracking.events.pdp.DidPressViewTheLookAction
import com.raldeno.tracking.omnitracking.events.pdp.DidShareProductAction
import com.raldeno.tracking.omnitracking.events.pdp.DidTapDeliveryAndReturnsAction
import com.raldeno.tracking.omnitracking.events.pdp.DidTapInYourBagOrGoToBagAction
import com.raldeno.tracking.omnitracking.events.pdp.DidTapNonReturnableTagAction
import com.raldeno.tracking.omnitracking.events.pdp.EDDLoadAction
import com.raldeno.tracking.omnitracking.events.pdp.LoadTailorAction
import com.raldeno.tracking.omnitracking.events.pdp.MoveToWishlistAction
import com.raldeno.tracking.omnitracking.events.pdp.OpenSizeSelectorAction
import com.raldeno.tracking.omnitracking.events.pdp.OutOfStockAction
import com.raldeno.tracking.omnitracking.events.pdp.ProductFittingInformationAndMeasurementsAvailableAction
import com.raldeno.tracking.omnitracking.events.pdp.ProductPageView
import com.raldeno.tracking.omnitracking.events.pdp.SelectSizeAction
import com.raldeno.tracking.omnitracking.events.pdp.ShopAllModuleAction
import com.raldeno.tracking.omnitracking.events.pdp.SizeAndFitAction
import com.raldeno.tracking.omnitracking.events.pdp.SizeChipSelectedAction
import com.raldeno.tracking.omnitracking.events.pdp.SizeUnitAction
import com.raldeno.tracking.omnitracking.events.pdp.SwipeGalleryAction
import com.raldeno.tracking.omnitracking.events.pdp.ViewSizeGuideAction
import com.raldeno.tracking.omnitracking.events.preOwned.PreOwnedBottomSheetPageAction
import com.raldeno.tracking.omnitracking.events.sales.DidHavePromotionsAction
import com.raldeno.tracking.omnitracking.events.sellerDetails.ShowSellerDetailsBottomSheetAction
import com.raldeno.tracking.omnitracking.events.subscription.banner.InteractWithMeSubscriptionBannerPageAction
import com.raldeno.tracking.omnitracking.events.subscription.banner.LoadSubscriptionBannerPageAction

object ProductOmniEvents : BaseOmniEvents() {
    /**
     * Sends the page view, merging the navigation fields and the full product snapshot into one
     * ProductPageView. It must run before any later page view on the same model so that the
     * one-time exitInteraction is consumed in order.
     */
    fun dispatchPageView(model: ProductTrackingModel) {
        // With no productId, nothing is sent and exitInteraction is left as it was. The next call
        // that does have a productId will still report it.
        if (model.productId == null) {
            return
        }

        // exitInteraction wins over navigateAway, and an empty string is used only when both are
        // null. For example, exitInteraction "swipe" with navigateAway "back" sends "swipe". After
        // the reset below, the next page view sends "back". messageComponentsList and itemList are
        // JSON-escaped strings only when present; null stays null.
        dispatch(
            event = ProductPageView(
                uniqueViewId = model.uniqueViewId,
                parentId = model.parentId,
                previousUniqueViewId = model.previousUniqueViewId.orEmpty(),
                exitInteraction = model.exitInteraction ?: model.navigateAway.orEmpty(),
                viewType = OTFieldContract.ViewType.Product(OTFieldContract.ViewSubType.ProductSubType.Product),
                navigatedFrom = model.navigatedFrom,
                productId = model.productId,
                viewGender = model.viewGender,
                designerId = model.designerId,
                categoryId = model.categoryId,
                priceCurrency = model.priceCurrency,
                unitSalePrice = model.unitSalePrice,
                unitFullPrice = model.unitFullPrice,
                totalStock = model.totalStock,
                messageComponentsList = model.messageComponentsList?.toJsonStringEscaped(),
                numberOfSizes = model.numberOfSizes,
                lineItems = model.lineItems,
                productShippingOptions = model.productShippingOptions,
                tagList = model.tagList,
                tagSkuList = model.tagSkuList,
                attributesList = model.attributesList,
                storeId = model.storeId,
                department = model.department,
                categoryName = model.categoryName,
                designerName = model.brandName,
                itemList = model.itemList?.toJsonStringEscaped(),
                messageId = model.messageId,
                priceType = model.priceType,
                hasProductsEligibleCredit = model.hasProductsEligibleCredit
            )
        )

        // Reset one time flag
        model.exitInteraction = null
    }

    /**
     * Reports estimated delivery options when they first load. A null productShippingOptions sends
     * nothing, but an empty string is still sent.
     */
    fun dispatchLoadEDD(model: ProductTrackingModel, productShippingOptions: String?) {
        if (productShippingOptions == null) return
        dispatch(
            event = EDDLoadAction(
                uniqueViewId = model.uniqueViewId,
                interactionType = "load",

                productShippingOptions = productShippingOptions
            )
        )
    }

    /**
     * Uses the same EDDLoadAction as dispatchLoadEDD and differs only in interactionType
     * "changedSize". It keeps the same null rule, so analytics can tell a reload after a size
     * change from the first load.
     */
    fun dispatchChangedSizeEDD(model: ProductTrackingModel, productShippingOptions: String?) {
        if (productShippingOptions == null) return
        dispatch(
            event = EDDLoadAction(
                uniqueViewId = model.uniqueViewId,
                interactionType = "changedSize",

                productShippingOptions = productShippingOptions
            )
        )
    }

    /**
     * The promotion line-item total reaches the event only as its toValueString form. uniqueViewId
     * is passed in rather than read from a model.
     */
    fun trackDidHavePromotions(uniqueViewId: String, valTrackingData: TotalLineItemsValue) {
        dispatch(
            event = DidHavePromotionsAction(
                uniqueViewId = uniqueViewId,
                value = valTrackingData.toValueString()
            )
        )
    }

    /**
     * The tag list value is serialized with toValueString into tagList. actionArea is fixed
     * to "price info".
     */
    fun dispatchShowBestPriceBottomSheet(uniqueViewId: String, trackingValue: BestPriceTagListValue) {
        dispatch(
            event = OpenBestPricePageAction(
                uniqueViewId = uniqueViewId,
                tagList = trackingValue.toValueString(),
                actionArea = "price info"
            )
        )
    }

    /**
     * actionArea is fixed to "price info", the same text as dispatchShowBestPriceBottomSheet. Both
     * events for the bottom sheet therefore carry the same action area, and only interactionType
     * varies here.
     */
    fun dispatchBestPriceBottomSheetInteraction(
        uniqueViewId: String,
        trackingValue: BestPriceTagListValue,
        interactionType: String
    ) {
        dispatch(
            event = BestPriceInteractionPageAction(
                uniqueViewId = uniqueViewId,
                tagList = trackingValue.toValueString(),
                actionArea = "price info",
                interactionType = interactionType
            )
        )
    }

    /**
     * hasError and errorMessage come from the caller, not from the model, so a failed add is
     * reported with what the caller passes. itemSize is filled from model.sizeId and scaleList
     * from model.scaleId. The price and category fields are the model's values at the moment of
     * the call.
     */
    fun dispatchAddToBag(
        actionArea: String?,
        hasError: Boolean?,
        errorMessage: String?,
        model: ProductTrackingModel,
        value: PDPTrackingValue.AddToBagValue
    ) {
        dispatch(
            event = AddToBagAction(
                uniqueViewId = model.uniqueViewId,

                hasError = hasError,
                errorMessage = errorMessage,

                productId = model.productId,
                actionArea = actionArea,
                storeId = model.storeId,
                itemSize = model.sizeId,
                scaleList = model.scaleId,

                priceCurrency = model.priceCurrency,
                unitSalePrice = model.unitSalePrice,
                unitFullPrice = model.unitFullPrice,
                value = value.toValueString(),

                department = model.department,
                categoryId = model.categoryId,
                categoryName = model.categoryName,
                designerId = model.designerId,
                designerName = model.designerName
            )
        )
    }

    /**
     * Unlike dispatchAddToBag, this method reads interactionType and hasError from the model. They
     * must be set on the model before the call, or they are sent as whatever the model holds then.
     */
    fun dispatchMoveToWishlist(model: ProductTrackingModel, area: String?) {
        dispatch(
            event = MoveToWishlistAction(
                uniqueViewId = model.uniqueViewId,

                productId = model.productId,
                priceCurrency = model.priceCurrency,
                unitFullPrice = model.unitFullPrice,
                unitSalePrice = model.unitSalePrice,

                actionArea = area,
                interactionType = model.interactionType,
                hasError = model.hasError
            )
        )
    }

    /**
     * actionArea and interactionType come from the caller, so one event type covers both the
     * in-your-bag and the go-to-bag taps. Product, category and designer fields are copied from
     * the model.
     */
    fun dispatchInYourBagOrGoToBag(actionArea: String?, interactionType: String?, model: ProductTrackingModel) {
        dispatch(
            event = DidTapInYourBagOrGoToBagAction(
                uniqueViewId = model.uniqueViewId,
                productId = model.productId,

                actionArea = actionArea,
                department = model.department,
                categoryId = model.categoryId,
                categoryName = model.categoryName,
                designerId = model.designerId,
                designerName = model.designerName,

                interactionType = interactionType
            )
        )
    }

    /**
     * The constructor is called positionally with uniqueViewId first, while this method takes
     * actionArea first. Both are Strings, so swapping the arguments at the call site would compile
     * and mislabel the event.
     */
    fun trackShowSellerDetailsBottomSheet(actionArea: String, uniqueViewId: String) {
        dispatch(ShowSellerDetailsBottomSheetAction(uniqueViewId, actionArea))
    }

    /**
     * Only uniqueViewId comes from the model. Product, size, price, stock and store lists all come
     * from openSizeSelectorInfo, whose value is serialized with toValueString.
     */
    fun dispatchOpenSizeSelector(
        actionArea: String,
        model: ProductTrackingModel,
        openSizeSelectorInfo: OpenSizeSelectorTracking
    ) {
        dispatch(
            event = OpenSizeSelectorAction(
                uniqueViewId = model.uniqueViewId,
                productId = openSizeSelectorInfo.productId,
                sizesAvailable = openSizeSelectorInfo.sizesAvailable,
                itemPriceList = openSizeSelectorInfo.itemPriceList,
                itemSalePriceList = openSizeSelectorInfo.itemSalePriceList,
                itemStockList = openSizeSelectorInfo.itemStockList,
                itemStoreList = openSizeSelectorInfo.itemStoreList,
                itemSize = openSizeSelectorInfo.itemSize,
                storeId = openSizeSelectorInfo.storeId,
                totalStock = openSizeSelectorInfo.totalStock,
                unitFullPrice = openSizeSelectorInfo.unitFullPrice,
                unitSalePrice = openSizeSelectorInfo.unitSalePrice,
                actionArea = actionArea,
                value = openSizeSelectorInfo.value.toValueString()
            )
        )
    }

    /**
     * Mirrors dispatchOpenSizeSelector, using fields from closeSizeSelector. It adds lineItems,
     * which is serialized only when present and otherwise sent as null.
     */
    fun dispatchCloseSizeSelector(
        actionArea: String,
        model: ProductTrackingModel,
        closeSizeSelector: CloseSizeSelectorTracking
    ) {
        dispatch(
            event = CloseSizeSelectorAction(
                uniqueViewId = model.uniqueViewId,
                productId = closeSizeSelector.productId,
                sizesAvailable = closeSizeSelector.sizesAvailable,
                itemPriceList = closeSizeSelector.itemPriceList,
                itemSalePriceList = closeSizeSelector.itemSalePriceList,
                itemStockList = closeSizeSelector.itemStockList,
                itemStoreList = closeSizeSelector.itemStoreList,
                itemSize = closeSizeSelector.itemSize,
                storeId = closeSizeSelector.storeId,
                totalStock = closeSizeSelector.totalStock,
                unitFullPrice = closeSizeSelector.unitFullPrice,
                unitSalePrice = closeSizeSelector.unitSalePrice,
                actionArea = actionArea,
                lineItems = closeSizeSelector.lineItems?.toValueString(),
                value = closeSizeSelector.value.toValueString()
            )
        )
    }

    /**
     * Price and productId come from the model, while size, scale, store and actionArea come from
     * selectedSizeTrackingProperties. A stale model price would therefore pair with a freshly
     * chosen size.
     */
    fun dispatchSelectSize(
        model: ProductTrackingModel,
        selectedSizeTrackingProperties: SelectedSizeTrackingProperties
    ) {
        dispatch(
            event = SelectSizeAction(
                uniqueViewId = model.uniqueViewId,

                productId = model.productId,
                priceCurrency = model.priceCurrency,
                unitFullPrice = model.unitFullPrice,
                unitSalePrice = model.unitSalePrice,
                itemSize = selectedSizeTrackingProperties.itemSize,
                scaleList = selectedSizeTrackingProperties.scaleList,

                storeId = selectedSizeTrackingProperties.storeId,
                actionArea = selectedSizeTrackingProperties.actionArea
            )
        )
    }

    /** Sends the size chip tapped in size and fit, read from model.itemSize. */
    fun dispatchTapSizeChip(model: ProductTrackingModel) {
        dispatch(
            event = SizeChipSelectedAction(
                uniqueViewId = model.uniqueViewId,
                itemSize = model.itemSize
            )
        )
    }

    /**
     * state is forwarded unchanged as interactionType, so the caller decides the text that marks
     * opening or closing the size and fit section.
     */
    fun dispatchToggleSizeAndFit(model: ProductTrackingModel, state: String) {
        dispatch(
            event = SizeAndFitAction(
                uniqueViewId = model.uniqueViewId,

                interactionType = state
            )
        )
    }

    /**
     * The recommended tailor size reaches the event only as the toValueString form of the value
     * object.
     */
    fun dispatchLoadTailorSize(uniqueViewId: String, value: PDPTrackingValue.RecommendedTailorSizeValue) {
        dispatch(
            event = LoadTailorAction(
                uniqueViewId = uniqueViewId,
                value = value.toValueString()
            )
        )
    }

    /**
     * Only uniqueViewId is taken from the model. The unit toggle is carried entirely by the
     * serialized value.
     */
    fun dispatchSizeUnit(model: ProductTrackingModel, value: PDPTrackingValue.DidToggleMeasurementUnitValue) {
        dispatch(
            event = SizeUnitAction(
                uniqueViewId = model.uniqueViewId,
                value = value.toValueString()
            )
        )
    }

    /**
     * actionArea may be null and is forwarded as is, so a share without a known area is still
     * reported.
     */
    fun dispatchTapShareButton(uniqueViewId: String, actionArea: String?) {
        dispatch(
            event = DidShareProductAction(
                uniqueViewId = uniqueViewId,
                actionArea = actionArea
            )
        )
    }

    /**
     * Sends the string held in interactionType.value rather than the typed object itself.
     */
    fun dispatchInteractionRewardCreditBottomSheet(
        uniqueViewId: String,
        interactionType: OTExtendedContract.CreditsAndRewardsBottomSheetInteractionType,
    ) {
        dispatch(
            InteractWithRewardCreditExplanationBottomSheetAction(
                uniqueViewId = uniqueViewId,
                interactionType = interactionType.value
            )
        )
    }

    /**
     * value is a ready-made String and is sent unchanged, with no serialization step here.
     */
    fun dispatchOutOfStockProduct(uniqueViewId: String, value: String) {
        dispatch(
            event = OutOfStockAction(
                uniqueViewId = uniqueViewId,
                value = value
            )
        )
    }

    /**
     * Carries only uniqueViewId, so each swipe event identifies the page view and nothing about
     * the image.
     */
    fun dispatchSwipeGallery(uniqueViewId: String) {
        dispatch(
            event = SwipeGalleryAction(
                uniqueViewId = uniqueViewId
            )
        )
    }

    /**
     * buttonAction is reported as the button action type.
     */
    fun trackContactType(contactType: String, uniqueViewId: String, buttonAction: String) {
        // contactType is reported as the event's actionArea, next to buttonAction as the button
        // action type.
        dispatch(
            event = ContactUsAction(
                uniqueViewId = uniqueViewId,
                buttonActionType = buttonAction,
                actionArea = contactType
            )
        )
    }

    /**
     * Reads productShippingOptions from the model and sends it even when null. This differs from
     * the EDD methods, which skip null options.
     */
    fun dispatchDeliveryAndReturnsExpand(model: ProductTrackingModel) {
        dispatch(
            event = DidTapDeliveryAndReturnsAction(
                uniqueViewId = model.uniqueViewId,
                productShippingOptions = model.productShippingOptions,
                interactionType = "expand",
            )
        )
    }

    /**
     * Same event and fields as the expand case, differing only in interactionType "collapse".
     */
    fun dispatchDeliveryAndReturnsCollapse(model: ProductTrackingModel) {
        dispatch(
            event = DidTapDeliveryAndReturnsAction(
                uniqueViewId = model.uniqueViewId,
                productShippingOptions = model.productShippingOptions,
                interactionType = "collapse",
            )
        )
    }

    /**
     * The attribute, tag SKU and tag lists arrive as strings already built by the caller and may
     * each be null. The event is sent whether or not they are present.
     */
    fun trackOpenPreOwnedBottomSheet(
        uniqueViewId: String,
        actionArea: String,
        attributesList: String?,
        tagSkuList: String?,
        tagList: String?
    ) {
        dispatch(
            event = PreOwnedBottomSheetPageAction(
                uniqueViewId = uniqueViewId,
                actionArea = actionArea,
                attributesList = attributesList,
                tagSkuList = tagSkuList,
                tagList = tagList
            )
        )
    }

    /**
     * This and the next four methods send the same DidTapNonReturnableTagAction with the same
     * uniqueViewId. They differ only in the FFTrackerConstants value used as actionArea.
     */
    fun dispatchTapNonReturnableCloseAction(uniqueViewId: String) {
        dispatch(
            event = DidTapNonReturnableTagAction(
                uniqueViewId = uniqueViewId,
                actionArea = FFTrackerConstants.ACTION_NON_RETURNABLE_TAP_CLOSE
            )
        )
    }

    /**
     * Reports the got-it tap with ACTION_TAP_GOT_IT, which has no non-returnable prefix, unlike
     * the other four constants.
     */
    fun dispatchTapNonReturnableGotItAction(uniqueViewId: String) {
        dispatch(
            event = DidTapNonReturnableTagAction(
                uniqueViewId = uniqueViewId,
                actionArea = FFTrackerConstants.ACTION_TAP_GOT_IT
            )
        )
    }

    /**
     * Reports a tap outside the non-returnable sheet.
     */
    fun dispatchTapNonReturnableOutsideAction(uniqueViewId: String) {
        dispatch(
            event = DidTapNonReturnableTagAction(
                uniqueViewId = uniqueViewId,
                actionArea = FFTrackerConstants.ACTION_NON_RETURNABLE_TAP_OUTSIDE
            )
        )
    }

    /**
     * Reports a tap on the non-returnable policy.
     */
    fun dispatchTapNonReturnablePolicyAction(uniqueViewId: String) {
        dispatch(
            event = DidTapNonReturnableTagAction(
                uniqueViewId = uniqueViewId,
                actionArea = FFTrackerConstants.ACTION_NON_RETURNABLE_TAP_POLICY
            )
        )
    }

    /**
     * Reports a tap on the non-returnable tag itself.
     */
    fun dispatchTapNonReturnableTagAction(uniqueViewId: String) {
        dispatch(
            event = DidTapNonReturnableTagAction(
                uniqueViewId = uniqueViewId,
                actionArea = FFTrackerConstants.ACTION_NON_RETURNABLE_TAP_TAG
            )
        )
    }

    /**
     * Carries only uniqueViewId. Sending it records that fitting information and measurements are
     * present on the page.
     */
    fun dispatchFittingInformationAndProductMeasurementsAvailable(model: ProductTrackingModel) {
        dispatch(
            event = ProductFittingInformationAndMeasurementsAvailableAction(uniqueViewId = model.uniqueViewId)
        )
    }

    /**
     * actionArea is passed as the typed SubscriptionsTrackingActionArea, with no string conversion
     * in this method.
     */
    fun trackLoadSubscriptionBanner(
        uniqueViewId: String,
        actionArea: SubscriptionsTrackingActionArea
    ) {
        dispatch(
            event = LoadSubscriptionBannerPageAction(
                uniqueViewId = uniqueViewId,
                actionArea = actionArea
            )
        )
    }

    /**
     * value defaults to null, so callers may omit it for interactions that carry no extra value.
     * The typed area and interaction type are forwarded unchanged.
     */
    fun trackInteractWithSubscriptionComponent(
        uniqueViewId: String,
        actionArea: SubscriptionsTrackingActionArea,
        interactionType: SubscriptionsTrackingInteractionType,
        value: SubscriptionsTrackingValue? = null
    ) {
        dispatch(
            event = InteractWithMeSubscriptionBannerPageAction(
                uniqueViewId = uniqueViewId,
                actionArea = actionArea,
                interactionType = interactionType,
                value = value
            )
        )
    }

    /**
     * Joins the message ids with a bare comma and no spaces. For example, ["a", "b"] becomes
     * "a,b", and an empty list sends an empty string rather than skipping the event.
     */
    fun dispatchLoadedMessagingToolComponent(
        uniqueViewId: String,
        actionArea: ContextualTrackingActionArea,
        messageIdList: List<String>
    ) {
        dispatch(
            event = LoadMessagingToolComponentAction(
                uniqueViewId = uniqueViewId,
                actionArea = actionArea,
                messageId = messageIdList.joinToString(separator = ",")
            )
        )
    }

    /**
     * messageId is nullable here, so an interaction can be reported without a message id. The
     * modal variant below requires one.
     */
    fun dispatchContextualInteractionAction(
        uniqueViewId: String,
        actionArea: ContextualTrackingActionArea,
        messageId: String?,
        interactionType: ContextualTrackingInteractionType
    ) {
        dispatch(
            event = ContextualInteractionAction(
                interactionType = interactionType,
                uniqueViewId = uniqueViewId,
                actionArea = actionArea,
                messageId = messageId
            )
        )
    }

    /**
     * Unlike dispatchContextualInteractionAction, this method takes no actionArea and requires a
     * non-null messageId.
     */
    fun dispatchContextualModalInteraction(
        uniqueViewId: String,
        interactionType: ContextualTrackingInteractionType,
        messageId: String
    ) {
        dispatch(
            event = ContextualModalInteractionAction(
                uniqueViewId = uniqueViewId,
                interactionType = interactionType,
                messageId = messageId
            )
        )
    }

    /**
     * Only uniqueViewId is read from the model. Where the size guide was opened from comes from
     * actionArea.
     */
    fun dispatchViewSizeGuide(actionArea: String, model: ProductTrackingModel) {
        dispatch(
            event = ViewSizeGuideAction(
                uniqueViewId = model.uniqueViewId,
                actionArea = actionArea
            )
        )
    }

    /**
     * Reports that the shop-all module loaded, using interactionType "load" on
     * ShopAllModuleAction.
     */
    fun dispatchShopAllModuleLoad(model: ProductTrackingModel) {
        dispatch(
            ShopAllModuleAction(
                uniqueViewId = model.uniqueViewId,
                interactionType = "load"
            )
        )
    }

    /**
     * Same event as the load case with interactionType "open". The two calls differ only in that
     * text.
     */
    fun dispatchShopAllModuleOpen(model: ProductTrackingModel) {
        dispatch(
            ShopAllModuleAction(
                uniqueViewId = model.uniqueViewId,
                interactionType = "open"
            )
        )
    }

    /**
     * All three values are forwarded unchanged, so the caller supplies both the area and the
     * interaction text.
     */
    fun dispatchPaybackTermsAndConditions(uniqueViewId: String, actionArea: String, interactionType: String) {
        dispatch(
            TapTermsAndConditionsAction(
                uniqueViewId = uniqueViewId,
                interactionType = interactionType,
                actionArea = actionArea
            )
        )
    }

    /**
     * Carries only uniqueViewId from the model. No product or look details are attached to this
     * event.
     */
    fun dispatchViewTheLookAction(model: ProductTrackingModel){
        dispatch(
            event = DidPressViewTheLookAction(
                uniqueViewId = model.uniqueViewId
            )
        )
    }
}
