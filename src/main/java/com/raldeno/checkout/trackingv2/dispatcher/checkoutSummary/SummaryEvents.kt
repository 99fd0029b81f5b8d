/*
 * Turns checkout summary screen events into tracking event objects and hands each one to the
 * dispatch method inherited from BaseCheckoutTrackingEvents. The page view path copies a
 * SummaryTrackingModel field by field into a CheckoutSummaryPageView and flattens two list fields
 * into comma-separated strings. The other methods each build one action from a uniqueViewId plus a
 * few arguments, which links the action to its page view. dispatchTrackData is the exception: it
 * sends a TrackScreenData with a fixed screen name and the current time instead.
 */
package com.raldeno.checkout.trackingv2.dispatcher.checkoutSummary

import com.google.gson.Gson
import com.raldeno.checkout.trackingv2.dispatcher.BaseCheckoutTrackingEvents
import com.raldeno.checkout.trackingv2.events.banner.BannerAction
import com.raldeno.checkout.trackingv2.events.checkoutSummary.ApplyPromoCodeAction
import com.raldeno.checkout.trackingv2.events.checkoutSummary.CheckoutSummaryPageView
import com.raldeno.checkout.trackingv2.events.checkoutSummary.CollapseCheckoutSummaryAction
import com.raldeno.checkout.trackingv2.events.checkoutSummary.DidHavePromotionModel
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
import com.raldeno.core.tracking.TrackScreenData
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import kotlin.jvm.JvmStatic

object SummaryEvents : BaseCheckoutTrackingEvents() {

    /* ================= Page view tracking ================= */

    @JvmStatic
    fun dispatchEvent(model: SummaryTrackingModel) {
        // A null previousUniqueViewId or navigateAway becomes an empty string, while the fields
        // set in the apply block are copied as they are.
        val pageView = CheckoutSummaryPageView(
            uniqueViewId = model.uniqueViewId,
            parentId = model.parentId,
            previousUniqueViewId = model.previousUniqueViewId.orEmpty(),
            exitInteraction = model.navigateAway.orEmpty(),
            navigatedFrom = model.navigatedFrom
        ).apply {
            // The quick checkout failure reasons and saved payment methods lists become single
            // strings further down. For example, ["A","B"] joins to "A,B" and the replace turns
            // that into "A, B". An empty list gives "", and a null list leaves the field null. A
            // comma inside an item also gains a space.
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

            // Tag list
            tagList = model.tagList

            // Quick checkout unavailability reasons
            quickCheckoutUnavailabilityReason = model.quickCheckoutFailureReasons
                ?.joinToString(",")
                ?.replace(",", ", ")

            // Address info
            defaultBillingAddress = model.billingAddressId
            defaultShippingAddress = model.shippingAddressId

            // Last saved payment method
            savedPaymentMethods = model.savedLastPaymentMethods
                ?.joinToString(",")
                ?.replace(",", ", ")
            defaultPaymentMethod = model.defaultPaymentMethod

            // Credits and Rewards Info
            hasProductsEligibleCredit = model.hasProductsEligibleCredit
            creditValue = model.creditValue
        }

        // The event is sent only after the apply block has set every field.
        this.dispatch(pageView)
    }

    /* ================= Standalone actions ================= */

    /**
     * After a promo code is applied on the page; a non-null message marks the attempt as failed.
     */
    fun dispatchApplyPromoCodeAction(
        uniqueViewId: String,
        promoCodeApplied: String,
        message: String?
    ) {
        // When message is null, hasError and errorMessage keep whatever defaults
        // ApplyPromoCodeAction gives them. Any non-null message marks an error, even an empty one.
        val apply = ApplyPromoCodeAction(uniqueViewId).apply {
            promoCode = promoCodeApplied
            message?.let {
                hasError = true
                errorMessage = it
            }
        }

        this.dispatch(apply)
    }

    fun dispatchClickProp65(
        uniqueViewId: String,
        actionArea: String
    ) {
        this.dispatch(
            TapProp65Action(uniqueViewId = uniqueViewId).apply {
                this.actionArea = actionArea
            }
        )
    }

    fun dispatchCollapseCheckoutSummary(
        uniqueViewId: String
    ) {
        this.dispatch(CollapseCheckoutSummaryAction(uniqueViewId = uniqueViewId))
    }

    fun dispatchExpandCheckoutSummary(
        uniqueViewId: String
    ) {
        this.dispatch(ExpandCheckoutSummaryAction(uniqueViewId = uniqueViewId))
    }

    /**
     * Gson serializes every field it finds on DidHavePromotionModel by reflection. A new Gson
     * instance is built on each call.
     */
    fun dispatchHavePromotion(
        uniqueViewId: String,
        saleInfoModel: DidHavePromotionModel
    ) {
        // The promotion figures are sent together as one JSON value.
        this.dispatch(
            HavePromotionsAction(uniqueViewId, Gson().toJson(saleInfoModel))
        )
    }

    /**
     * The action takes the interaction type's value property, not the type itself.
     */
    fun dispatchInteractionWithRewardCreditExplanationBottomSheet(
        uniqueViewId: String,
        interactionType: OTExtendedContract.CreditsAndRewardsBottomSheetInteractionType
    ) {
        this.dispatch(
            InteractWithRewardCreditExplanationBottomSheetAction(
                uniqueViewId,
                interactionType.value
            )
        )
    }

    fun dispatchRedirectToBag(
        uniqueViewId: String,
        selectedOption: String
    ) {
        this.dispatch(
            RedirectBagPaymentErrorOrderAction(
                uniqueViewId = uniqueViewId
            ).apply {
                this.selectedOption = selectedOption
                // The action area is always "checkout", whatever option the user picked.
                this.actionArea = "checkout"
            }
        )
    }

    /**
     * Here actionArea carries the redirect URL rather than the name of a screen area.
     */
    fun dispatchRedirectedToWebview(uniqueViewId: String, redirectUrl: String) {
        this.dispatch(RedirectedToPaymentConfirmationWebviewAction(uniqueViewId).apply {
            this.actionArea = redirectUrl
        })
    }

    fun dispatchRemovePromoCodeAction(
        uniqueViewId: String,
        promoCodeRemoved: String?
    ) {
        this.dispatch(RemovePromoCodeAction(uniqueViewId = uniqueViewId).apply {
            // A null promo code is passed through unchanged rather than replaced by a default.
            this.promoCode = promoCodeRemoved
        })
    }

    fun dispatchScrollItemsCheckoutSummary(
        uniqueViewId: String
    ) {
        this.dispatch(ScrollItemsCheckoutSummaryAction(uniqueViewId = uniqueViewId))
    }

    fun dispatchTapPlaceOrder(
        uniqueViewId: String
    ) {
        this.dispatch(TapPlaceOrderAction(uniqueViewId = uniqueViewId))
    }

    fun dispatchTapPromoCodeAction(
        uniqueViewId: String
    ) {
        this.dispatch(TapPromoCodeAction(uniqueViewId = uniqueViewId))
    }

    fun dispatchTapTermsAndConditions(
        uniqueViewId: String
    ) {
        this.dispatch(TapCreditTermsAndConditionsAction(uniqueViewId = uniqueViewId))
    }

    /**
     * The event name is sent under the fixed screen name CheckoutSummaryFragment. The timestamp is
     * taken in milliseconds at the moment of the call, not when the event is delivered.
     */
    fun dispatchTrackData(event: String) {
        this.dispatch(
            TrackScreenData(
                event,
                "CheckoutSummaryFragment",
                System.currentTimeMillis()
            )
        )
    }

    /**
     * The payment method goes into actionArea, so banner events are told apart by payment method
     * and interaction type.
     */
    fun trackBannerAction(uniqueViewId: String, paymentMethod: String, interactionType: String) {
        this.dispatch(
            BannerAction(uniqueViewId).apply {
                actionArea = paymentMethod
                this.interactionType = interactionType
            }
        )
    }
}
