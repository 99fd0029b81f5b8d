/*
 * Builds omnitracking actions for the wishlist screen from a shared WishlistTrackingModel and call
 * arguments, and hands each one to the inherited dispatch. Most methods only copy fields into one
 * action. dispatchAddToBag also writes product and price fields into the model before sending, so
 * later readers of that model see them. dispatchWishlistEvent sends the main wishlist view event
 * from fields the dispatcher has set earlier on the model, including line items serialized to a
 * JSON array string. It then clears exitInteraction.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.wishlist

import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.farfetchshop.features.product.uimodel.SizeSelectedUIModel
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.farfetchshop.tracker.omnitracking.mapToOmni
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract
import com.raldeno.tracking.constants.FFTrackerConstants
import com.raldeno.tracking.models.LineItemsTracking
import com.raldeno.tracking.models.LineItemsWithCreditReward
import com.raldeno.tracking.models.sizeSelector.CloseSizeSelectorTracking
import com.raldeno.tracking.models.sizeSelector.OpenSizeSelectorTracking
import com.raldeno.tracking.models.values.BestPriceTagListValue
import com.raldeno.tracking.models.values.PDPTrackingValue
import com.raldeno.tracking.omnitracking.events.bestPrice.BestPriceInteractionPageAction
import com.raldeno.tracking.omnitracking.events.bestPrice.OpenBestPricePageAction
import com.raldeno.tracking.omnitracking.events.pdp.AddToBagAction
import com.raldeno.tracking.omnitracking.events.pdp.CloseSizeSelectorAction
import com.raldeno.tracking.omnitracking.events.pdp.DidTapInYourBagOrGoToBagAction
import com.raldeno.tracking.omnitracking.events.pdp.OpenSizeSelectorAction
import com.raldeno.tracking.omnitracking.events.subscription.banner.InteractWithWishlistSubscriptionBannerPageAction
import com.raldeno.tracking.omnitracking.events.subscription.banner.LoadWishlistSubscriptionBannerPageAction
import com.raldeno.tracking.omnitracking.events.wishlist.LoadWishlistPageAction
import com.raldeno.tracking.omnitracking.events.wishlist.WishListEvent
import com.raldeno.tracking.omnitracking.events.wishlist.WishListPageAction
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Stateless singleton: every method depends only on its arguments and the model passed in, so one
 * instance serves every wishlist screen.
 */
object WishListOmniEvents : BaseOmniEvents() {
    fun dispatchAddToBag(
        model: WishlistTrackingModel,
        bagItem: BagItem,
        selectedSize: SizeSelectedUIModel?,
        designerId: Int?,
        designerName: String?,
        department: String?,
        categoryId: Int?,
        categoryName: String?,
        actionArea: String?,
        value: PDPTrackingValue.AddToBagValue
    ) {
        // These writes stay on the model after the call, so callers that read productId,
        // priceCurrency or unitFullPrice afterwards must run this first. Size and currency become
        // null when no size is selected.
        model.productId = bagItem.id
        model.storeId = bagItem.merchantId
        model.itemSize = selectedSize?.sizeId
        model.priceCurrency = selectedSize?.productPrice?.currencyIsoCode
        model.unitSalePrice = bagItem.price.priceInclTaxes
        val originalPriceWithoutPromotion = bagItem.price.priceWithoutPromotion
        // Uses the pre-promotion price only when it is positive. For example, 150 with a taxed
        // price of 120 gives a full price of 150, while 0 with 120 gives 120, so full and sale
        // price match.
        model.unitFullPrice = if (originalPriceWithoutPromotion > 0) {
            originalPriceWithoutPromotion
        } else {
            bagItem.price.priceInclTaxes
        }

        // Inside with(model), the parameters department, categoryId, categoryName, designerId,
        // designerName and actionArea take precedence over model properties of the same name. The
        // action gets the arguments, and the model's own values for these fields are neither read
        // nor updated here.
        with(model) {
            dispatch(
                AddToBagAction(
                    uniqueViewId = uniqueViewId,
                    hasError = hasError,
                    errorMessage = errorMessage,
                    productId = productId,
                    actionArea = actionArea,
                    storeId = storeId,
                    itemSize = itemSize,
                    scaleList = scaleList,
                    priceCurrency = priceCurrency,
                    unitSalePrice = unitSalePrice,
                    unitFullPrice = unitFullPrice,
                    value = value.toValueString(),
                    department = department,
                    categoryId = categoryId,
                    categoryName = categoryName,
                    designerId = designerId,
                    designerName = designerName
                )
            )
        }
    }

    fun dispatchBestPriceBottomSheetInteraction(
        uniqueViewId: String,
        trackingValue: BestPriceTagListValue,
        interactionType: String
    ) {
        // The action area is fixed to "price info", the same value
        // dispatchShowBestPriceBottomSheet uses, so opening and using the bottom sheet are
        // reported under one area.
        dispatch(
            BestPriceInteractionPageAction(
                uniqueViewId = uniqueViewId,
                tagList = trackingValue.toValueString(),
                actionArea = "price info",
                interactionType = interactionType
            )
        )
    }

    fun dispatchCloseSizeSelector(
        actionArea: String,
        model: WishlistTrackingModel,
        closeSizeSelector: CloseSizeSelectorTracking
    ) {
        // Only the view id comes from the model; every other value comes from closeSizeSelector.
        // When lineItems is null, the action gets null rather than a serialized list, which the
        // open-size-selector action never carries.
        dispatch(
            CloseSizeSelectorAction(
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

    fun dispatchInYourBagOrGoToBag(
        actionArea: String?,
        interactionType: String?,
        model: WishlistTrackingModel
    ) {
        // Designer, department and category come from the model, so the caller must store them on
        // it first, as trackInYourBagOrGoToBag does.
        dispatch(
            DidTapInYourBagOrGoToBagAction(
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

    fun dispatchInteractWithSubscriptionBanner(uuid: String, dismiss: Boolean) {
        dispatch(
            InteractWithWishlistSubscriptionBannerPageAction(
                uniqueViewId = uuid,
                dismiss = dismiss
            )
        )
    }

    fun dispatchLoadSubscriptionBanner(uuid: String) {
        dispatch(LoadWishlistSubscriptionBannerPageAction(uniqueViewId = uuid))
    }

    fun dispatchLoadWishlist(model: WishlistTrackingModel, lineItems: LineItemsTracking) {
        dispatch(
            LoadWishlistPageAction(
                uniqueViewId = model.uniqueViewId,
                lineItems = lineItems.toValueString()
            )
        )
    }

    fun dispatchOpenSizeSelector(
        actionArea: String,
        model: WishlistTrackingModel,
        openSizeSelectorInfo: OpenSizeSelectorTracking
    ) {
        dispatch(
            OpenSizeSelectorAction(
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

    fun dispatchWishlistEvent(model: WishlistTrackingModel) {
        // When validate() returns true, nothing is sent, and exitInteraction is not cleared
        // either, so it stays set for the next attempt.
        if (model.validate()) return

        with(model) {
            // Arguments are positional, so their order must match WishListEvent's constructor. The
            // exit value prefers exitInteraction, then navigateAway, then an empty string. For
            // example, null and "back" give "back". Clearing exitInteraction afterwards means the
            // next event falls back to navigateAway unless a new exit interaction is set.
            dispatch(
                WishListEvent(
                    uniqueViewId,
                    parentId,
                    previousUniqueViewId,
                    exitInteraction ?: navigateAway ?: "",
                    navigatedFrom,
                    OTFieldContract.ViewType.Wishlist(OTFieldContract.ViewSubType.WishlistSubType.Wishlist),
                    wishlistQuantity,
                    mapToOmni(skuItemList),
                    mapToOmni(itemStoreList),
                    saleProductCount,
                    priceType,
                    mapToOmni(itemPriceList),
                    tagList,
                    this.hasProductsEligibleCredit,
                    formatLineItems(lineItems)
                )
            )
        }

        // reset exitInteraction
        model.exitInteraction = null
    }

    /**
     * actionArea and hasError default to null, so a plain remove call sends only the view id,
     * product id and interaction type.
     */
    fun dispatchWishlistActionFromLocalModule(
        uuid: String,
        productId: Int,
        interactionType: OTExtendedContract.WishListInteraction,
        actionArea: String? = null,
        hasError: Boolean? = null
    ) {
        dispatch(
            WishListPageAction(
                uniqueViewId = uuid,
                productId = productId,
                interactionType = interactionType,
                actionArea = actionArea,
                hasError = hasError
            )
        )
    }

    /**
     * Serializes each line as a JSON object with the product id, the credit-eligibility flag and
     * the credit reward value, keeping input order. An empty list yields "[]".
     */
    private fun formatLineItems(lineItems: List<LineItemsWithCreditReward>): String {
        val linesJson = JsonArray()
        for (line in lineItems) {
            val jsonLine = JsonObject()
            jsonLine.addProperty(FFTrackerConstants.PRODUCT_ID_OMNI, line.productId)
            jsonLine.addProperty(
                FFTrackerConstants.IS_PRODUCT_ELIGIBLE_CREDIT_OMNI,
                line.isProductEligibleCredit
            )
            jsonLine.addProperty(FFTrackerConstants.CREDIT_REWARD_VALUE_OMNI, line.creditRewardValue)
            linesJson.add(jsonLine)
        }
        return linesJson.toString()
    }
}
