/*
 * Turns checkout summary screen interactions into typed tracking event objects and passes each one
 * to the dispatch inherited from the base omni tracking class. Most methods build an action from
 * the unique view id, then set optional fields inside an apply block, so the object is fully
 * populated before dispatch receives it. dispatchEvent is the page view: it copies the summary
 * tracking model field by field and flattens two list fields into readable strings. The object
 * declares no state of its own, and each method returns whatever dispatch returns.
 */
package com.raldeno.checkout.trackingv2.dispatcher.checkoutSummary

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.checkout.trackingv2.dispatcher.BaseCheckoutOmniTrackingEvents
import com.raldeno.checkout.trackingv2.events.banner.BannerAction
import com.raldeno.checkout.trackingv2.events.checkoutSummary.ApplyPromoCodeAction
import com.raldeno.checkout.trackingv2.events.checkoutSummary.CheckoutSummaryPageView
import com.raldeno.checkout.trackingv2.events.checkoutSummary.CollapseCheckoutSummaryAction
import com.raldeno.checkout.trackingv2.events.checkoutSummary.ExpandCheckoutSummaryAction
import com.raldeno.checkout.trackingv2.events.checkoutSummary.HavePromotionsAction
import com.raldeno.checkout.trackingv2.events.checkoutSummary.RedirectBagPaymentErrorOrderAction
import com.raldeno.checkout.trackingv2.events.checkoutSummary.RemovePromoCodeAction
import com.raldeno.checkout.trackingv2.events.checkoutSummary.ScrollItemsCheckoutSummaryAction
import com.raldeno.checkout.trackingv2.events.checkoutSummary.TapPlaceOrderAction
import com.raldeno.checkout.trackingv2.events.checkoutSummary.TapPromoCodeAction
import com.raldeno.checkout.trackingv2.events.checkoutSummary.TapProp65Action
import com.raldeno.checkout.trackingv2.events.creditsAndRewards.InteractWithRewardCreditExplanationBottomSheetAction
import com.raldeno.checkout.trackingv2.events.creditsAndRewards.TapCreditTermsAndConditionsAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.models.values.CheckoutTotalLineItemsValue

@StabilityInferred(parameters = 0)
object SummaryOmniEvents : BaseCheckoutOmniTrackingEvents() {

    fun dispatchTapPlaceOrder(uniqueViewId: String) =
            dispatch(TapPlaceOrderAction(uniqueViewId))

    /**
     * A null previousUniqueViewId or navigateAway becomes an empty string for the constructor.
     * Every other model field is copied unchanged after construction, so nulls pass through to the
     * event.
     */
    fun dispatchEvent(model: SummaryTrackingModel) =
            dispatch(CheckoutSummaryPageView(
                    uniqueViewId = model.uniqueViewId,
                    parentId = model.parentId,
                    previousUniqueViewId = model.previousUniqueViewId ?: "",
                    exitInteraction = model.navigateAway ?: "",
                    navigatedFrom = model.navigatedFrom).apply {
                checkoutOrderId = model.checkoutOrderId
                skuItemList = model.skuItemList
                itemPriceList = model.itemPriceList
                itemSalePriceList = model.itemSalePriceList
                userCheckoutType = model.userCheckoutType
                orderValue = model.orderValue
                orderVAT = model.orderVAT
                orderCurrency = model.orderCurrency
                saleProductCount = model.saleProductCount
                productCount = model.productCount
                shippingTotalValue = model.shippingTotalValue
                promoCode = model.promoCode
                productShippingOptions = model.productShippingOptions
                lineItems = model.lineItems
                tagList = model.tagList
                // Joining on "," and then replacing every "," with ", " spaces the list, so
                // ["A","B"] becomes "A, B". A comma inside a single reason also gains a space, and
                // a null list leaves the field null.
                quickCheckoutUnavailabilityReason = model.quickCheckoutFailureReasons?.joinToString(",")?.replace(",", ", ")
                defaultBillingAddress = model.billingAddressId
                defaultShippingAddress = model.shippingAddressId
                // Saved payment methods are flattened the same way, so ["card","wallet"] is sent
                // as "card, wallet".
                savedPaymentMethods = model.savedLastPaymentMethods?.joinToString(",")?.replace(",", ", ")
                defaultPaymentMethod = model.defaultPaymentMethod
                hasProductsEligibleCredit = model.hasProductsEligibleCredit
                creditValue = model.creditValue
            })

    fun dispatchClickProp65(uniqueViewId: String, actionArea: String) =
            dispatch(TapProp65Action(uniqueViewId).apply {
                // Unlike the redirect-to-bag action, the action area here comes from the caller.
                this.actionArea = actionArea
            })

    fun dispatchRedirectToBag(uniqueViewId: String, selectedOption: String) =
            dispatch(RedirectBagPaymentErrorOrderAction(uniqueViewId).apply {
                this.selectedOption = selectedOption
                // The action area is fixed to "checkout" whatever screen state led to the
                // redirect.
                actionArea = "checkout"
            })

    fun dispatchApplyPromoCodeAction(uniqueViewId: String, promoCodeApplied: String, message: String?) =
            dispatch(ApplyPromoCodeAction(uniqueViewId).apply {
                promoCode = promoCodeApplied
                // The error fields are set only when a message is given. With a null message,
                // hasError and errorMessage keep whatever values the action starts with.
                message?.let {
                    hasError = true
                    errorMessage = it
                }
            })

    fun dispatchExpandCheckoutSummary(uniqueViewId: String) =
            dispatch(ExpandCheckoutSummaryAction(uniqueViewId))

    fun dispatchCollapseCheckoutSummary(uniqueViewId: String) =
            dispatch(CollapseCheckoutSummaryAction(uniqueViewId))

    fun dispatchTapPromoCodeAction(uniqueViewId: String) =
            dispatch(TapPromoCodeAction(uniqueViewId))

    fun dispatchRemovePromoCodeAction(uniqueViewId: String, promoCodeRemoved: String?) =
            dispatch(RemovePromoCodeAction(uniqueViewId).apply {
                // The removed code may be null and is passed through unchanged.
                promoCode = promoCodeRemoved
            })

    fun dispatchScrollItemsCheckoutSummary(uniqueViewId: String) =
            dispatch(ScrollItemsCheckoutSummaryAction(uniqueViewId))

    fun dispatchHavePromotion(uniqueViewId: String, valTrackData: CheckoutTotalLineItemsValue) =
            dispatch(HavePromotionsAction(uniqueViewId, valTrackData.toValueString()))

    fun dispatchInteractionWithRewardCreditExplanationBottomSheet(
        uniqueViewId: String,
        interactionType: OTExtendedContract.CreditsAndRewardsBottomSheetInteractionType
    ) =
        dispatch(
            InteractWithRewardCreditExplanationBottomSheetAction(
                uniqueViewId = uniqueViewId,
                interactionType = interactionType.value
            )
        )

    fun dispatchTapTermsAndConditions(uniqueViewId: String) =
        dispatch(TapCreditTermsAndConditionsAction(uniqueViewId))

    fun dispatchRedirectedToWebview(uniqueViewId: String, redirectUrl: String) =
        dispatch(RedirectedToPaymentConfirmationWebviewAction(uniqueViewId).apply {
            // The redirect URL is stored in the action area field; the action has no separate URL
            // field set here.
            this.actionArea = redirectUrl
        })

    fun trackBannerAction(uniqueViewId: String, paymentMethod: String, interactionType: String) =
        dispatch(BannerAction(uniqueViewId).apply {
            // The payment method is recorded as the action area, alongside the caller's
            // interaction type.
            actionArea = paymentMethod
            this.interactionType = interactionType
        })
}
