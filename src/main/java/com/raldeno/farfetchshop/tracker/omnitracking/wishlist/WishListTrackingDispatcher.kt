/*
 * Keeps one WishlistTrackingModel per screen and forwards wishlist tracking calls to
 * WishListOmniEvents and, for add to bag and remove, to the other analytics senders. The update
 * and track setters only fill model fields. dispatchEvent later reads those fields to build the
 * main wishlist event. While the model is null, setters and model-based track calls do nothing, so
 * createModel must run first. Only the subscription banner calls skip the model and take the view
 * id from uniqueViewId().
 */
package com.raldeno.farfetchshop.tracker.omnitracking.wishlist

import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.farfetchshop.features.product.uimodel.SizeSelectedUIModel
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher
import com.raldeno.tracking.models.LineItemsTracking
import com.raldeno.tracking.models.LineItemsWithCreditReward
import com.raldeno.tracking.models.sizeSelector.CloseSizeSelectorTracking
import com.raldeno.tracking.models.sizeSelector.OpenSizeSelectorTracking
import com.raldeno.tracking.models.values.BestPriceTagListValue
import com.raldeno.tracking.models.values.PDPTrackingValue

class WishListTrackingDispatcher : BaseTrackingDispatcher<WishlistTrackingModel>() {

    override fun createModel() {
        model = WishlistTrackingModel()
    }

    /**
     * Sends the main wishlist event from everything the setters have stored so far, so those
     * setters must run before this call for their values to appear.
     */
    override fun dispatchEvent() {
        model?.let { model ->
            WishListOmniEvents.dispatchWishlistEvent(model)
        }
    }

    /**
     * This and the following update methods store values that dispatchWishlistEvent reads. They
     * are dropped silently while the model is null.
     */
    fun updateTagList(promoTag: String) {
        model?.tagList = promoTag
    }

    fun updateItemStoreList(list: List<Int>) {
        model?.itemStoreList = list
    }

    fun updatePriceType(type: OTExtendedContract.PriceType) {
        model?.priceType = type
    }

    fun updateWishlistQuantity(quantity: Int) {
        model?.wishlistQuantity = quantity
    }

    fun updateSkuItemList(list: List<Int>) {
        model?.skuItemList = list
    }

    fun updateItemPriceList(list: List<Double>) {
        model?.itemPriceList = list
    }

    /**
     * Line items go straight into the action and are not stored on the model, unlike
     * trackLineItems.
     */
    fun trackLoadWishlist(lineItems: LineItemsTracking) {
        model?.let { model ->
            WishListOmniEvents.dispatchLoadWishlist(model, lineItems)
        }
    }

    fun trackInYourBagOrGoToBag(
        actionArea: String?,
        interactionType: String?,
        designerId: Int?,
        designerName: String?,
        department: String?,
        categoryId: Int?,
        categoryName: String?
    ) {
        // Designer and category values are stored on the model before dispatch because
        // dispatchInYourBagOrGoToBag reads them from there. They stay on the model afterwards.
        model?.let { model ->
            model.designerId = designerId
            model.designerName = designerName
            model.department = department
            model.categoryId = categoryId
            model.categoryName = categoryName

            with(WishListOmniEvents) {
                dispatchInYourBagOrGoToBag(actionArea, interactionType, model)
            }
        }
    }

    fun addToBagItem(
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
        // The Omni call must come first: it writes productId, priceCurrency and unitFullPrice into
        // the model, which the Firebase call reads and the AppsFlyer call receives with the model.
        model?.let { model ->
            WishListOmniEvents.dispatchAddToBag(
                model,
                bagItem,
                selectedSize,
                designerId,
                designerName,
                department,
                categoryId,
                categoryName,
                actionArea,
                value
            )

            // Dispatch Firebase Add to Bag event
            WishListFirebaseEvents.dispatchAddToBag(
                model.productId,
                model.priceCurrency,
                model.unitFullPrice
            )

            // AppsFlyer event
            WishListAppsFlyerEvents.dispatchAddToBag(model, selectedSize?.sizeId)

            // MoEngage event
            WishListMoEngageEvents.dispatchAddToBag(bagItem.productId, bagItem.variantId)
        }
    }

    fun trackBestPriceBottomSheetInteraction(
        trackingValue: BestPriceTagListValue,
        interactionType: String
    ) {
        model?.let { model ->
            WishListOmniEvents.dispatchBestPriceBottomSheetInteraction(
                model.uniqueViewId,
                trackingValue,
                interactionType
            )
        }
    }

    fun trackCloseSizeSelector(actionArea: String, closeSizeSelector: CloseSizeSelectorTracking) {
        model?.let { model ->
            WishListOmniEvents.dispatchCloseSizeSelector(actionArea, model, closeSizeSelector)
        }
    }

    fun trackHasProductsEligibleCredit(hasProductsEligibleCredit: Boolean) {
        model?.hasProductsEligibleCredit = hasProductsEligibleCredit
    }

    fun updateSaleProductCount(quantity: Int) {
        model?.saleProductCount = quantity
    }

    fun dispatchRemoveFromWishList(productId: Int, variantId: String) {
        model?.let { trackingModel ->
            WishListOmniEvents.dispatchWishlistActionFromLocalModule(
                trackingModel.uniqueViewId,
                productId,
                OTExtendedContract.WishListInteraction.Remove
            )
            // The Omni remove action carries only the product id, while the MoEngage call also
            // gets the variant id.
            WishListMoEngageEvents.dispatchRemoveFromWishList(productId, variantId)
        }
    }

    fun trackShowBestPriceBottomSheet(trackingValue: BestPriceTagListValue) {
        model?.let { model ->
            WishListOmniEvents.dispatchShowBestPriceBottomSheet(
                model.uniqueViewId,
                trackingValue
            )
        }
    }

    /**
     * Banner calls use uniqueViewId() rather than the model, so they are sent even when no model
     * exists. The dismiss flag is true here and false for the notify-me click.
     */
    fun trackDismissSubscriptionBanner() {
        WishListOmniEvents.dispatchInteractWithSubscriptionBanner(uniqueViewId(), true)
    }

    fun trackNotifyMeClick() {
        WishListOmniEvents.dispatchInteractWithSubscriptionBanner(uniqueViewId(), false)
    }

    fun trackLoadSubscriptionBanner() {
        WishListOmniEvents.dispatchLoadSubscriptionBanner(uniqueViewId())
    }

    fun trackOpenSizeSelector(actionArea: String, openSizeSelector: OpenSizeSelectorTracking) {
        model?.let { model ->
            WishListOmniEvents.dispatchOpenSizeSelector(actionArea, model, openSizeSelector)
        }
    }

    /**
     * Stored for dispatchWishlistEvent, which turns this list into the JSON line-items string.
     */
    fun trackLineItems(lineItemsWithCredits: List<LineItemsWithCreditReward>) {
        model?.lineItems = lineItemsWithCredits
    }
}
