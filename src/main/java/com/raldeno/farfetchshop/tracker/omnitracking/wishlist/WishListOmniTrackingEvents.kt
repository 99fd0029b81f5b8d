/*
 * Turns wishlist screen interactions into omnitracking actions and events and passes each one to
 * the inherited dispatch. Most functions wrap their arguments one-to-one into a single action
 * object. dispatchWishlistEvent instead reads a mutable WishlistTrackingModel and stops early when
 * validate returns true. It converts the model's lists with mapToOmni and formatLineItems, then
 * clears the model's exitInteraction, so callers share that model's state across dispatches.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.wishlist

import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.farfetchshop.tracker.omnitracking.mapToOmni
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract
import com.raldeno.tracking.constants.FFTrackerConstants
import com.raldeno.tracking.models.LineItemsWithCreditReward
import com.raldeno.tracking.omnitracking.events.pdp.DidTapInYourBagOrGoToBagAction
import com.raldeno.tracking.omnitracking.events.subscription.banner.InteractWithWishlistSubscriptionBannerPageAction
import com.raldeno.tracking.omnitracking.events.subscription.banner.LoadWishlistSubscriptionBannerPageAction
import com.raldeno.tracking.omnitracking.events.wishlist.WishListEvent
import com.raldeno.tracking.omnitracking.events.wishlist.WishListPageAction
import com.google.gson.JsonArray
import com.google.gson.JsonObject

object WishListOmniTrackingEvents : BaseOmniEvents() {

    @JvmStatic
    fun dispatchInteractWithSubscriptionBanner(
        uuid: String,
        dismiss: Boolean
    ) {
        dispatch(
            InteractWithWishlistSubscriptionBannerPageAction(
                uniqueViewId = uuid,
                dismiss = dismiss
            )
        )
    }

    @JvmStatic
    fun dispatchLoadSubscriptionBanner(
        uuid: String
    ) {
        dispatch(
            LoadWishlistSubscriptionBannerPageAction(
                uniqueViewId = uuid
            )
        )
    }

    @JvmStatic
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

    @JvmStatic
    fun dispatchWishlistEvent(model: WishlistTrackingModel) {
        model.apply {
            // Returns without dispatching whenever validate(model) is true, so only a false result
            // lets the event through.
            if (validate(model)) return

            // Arguments are positional, so their order must match WishListEvent's constructor. The
            // exit value prefers exitInteraction, then navigateAway, then an empty string: with
            // exitInteraction null and navigateAway "back", "back" is sent.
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
                    hasProductsEligibleCredit,
                    formatLineItems(lineItems)
                )
            )

            // Clearing exitInteraction after sending means a later dispatch with the same model
            // falls back to navigateAway unless a new exit interaction is set.
            exitInteraction = null
        }
    }

    @JvmStatic
    fun dispatchWishlistSingInToBuyAction(
        uuid: String,
        productId: Int,
        actionArea: String
    ) {
        // Sets tid explicitly to the sign-in-to-buy tracker and sends no interaction type.
        dispatch(
            WishListPageAction(
                tid = OTActionTrackers.PageActionTracker.DID_TAP_SIGN_IN_TO_BUY_CTA_PDP,
                uniqueViewId = uuid,
                productId = productId,
                interactionType = null,
                actionArea = actionArea
            )
        )
    }

    /**
     * Serialises each line item, in list order, as a JSON object holding product id, credit
     * eligibility and credit reward value. An empty list yields "[]".
     */
    private fun formatLineItems(lineItems: List<LineItemsWithCreditReward>): String {
        val jsonArray = JsonArray()
        lineItems.forEach { lineItems ->
            val obj = JsonObject()
            obj.addProperty(FFTrackerConstants.PRODUCT_ID_OMNI, lineItems.productId)
            obj.addProperty(FFTrackerConstants.IS_PRODUCT_ELIGIBLE_CREDIT_OMNI, lineItems.isProductEligibleCredit)
            obj.addProperty(FFTrackerConstants.CREDIT_REWARD_VALUE_OMNI, lineItems.creditRewardValue)
            jsonArray.add(obj)
        }
        return jsonArray.toString()
    }

    fun dispatchInYourBagOrGoToBag(actionArea: String?, interactionType: String?, model: WishlistTrackingModel) {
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
}
