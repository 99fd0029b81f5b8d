/*
 * Collects checkout-summary data into a SummaryTrackingModel and sends it to several analytics
 * event helpers. Setter methods fill the model piece by piece from the order, promotions,
 * products, payment state and performance timestamps, often as JSON or joined strings.
 * dispatchEvent then refreshes the per-item shipping options from the repository's tracking cache
 * before handing the model to the Omni and MoEngage events. The start-checkout events for Firebase
 * and AppsFlyer go out once per dispatcher instance, while the track methods send single user
 * actions keyed by the view id. Nearly every step is skipped quietly while the model is null, so
 * createModel must run first.
 */
package com.raldeno.checkout.trackingv2.dispatcher.checkoutSummary

import com.raldeno.checkout.data.models.extensions.itemHasPromotions
import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository
import com.raldeno.checkout.data.repositories.checkout.ShippingOptionsTrackingCache
import com.raldeno.checkout.trackingv2.dispatcher.BaseTrackingWithPerformanceCheckoutDispatcher
import com.raldeno.checkout.trackingv2.dispatcher.confirmation.ShippingOptionsTrackingModel
import com.raldeno.checkout.trackingv2.dispatcher.deliverymethod.ShippingDeliveryOptionType
import com.raldeno.checkout.ui.summary.CheckoutSummaryPerformanceData
import com.raldeno.checkout.utils.CheckoutUtils
import com.raldeno.checkout.utils.formatPromotions
import com.raldeno.core.tracking_v2.performance.ScreenPhase
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.sdk.models.checkout.CheckoutItemDTO
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO
import com.raldeno.sdk.models.promotion.PromotionEvaluationItemDTO
import com.raldeno.sdk.models.search.ProductSummaryDTO
import com.raldeno.tracking.models.values.CheckoutTotalLineItemsValue
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Keeps one model per screen plus the last checkout items, so setters and dispatches rely on the
 * same instance living across calls.
 */
class SummaryTrackingDispatcher : BaseTrackingWithPerformanceCheckoutDispatcher<SummaryTrackingModel>() {

    /**
     * Stays true for the rest of the instance's life once the start events are sent, because
     * nothing shown resets it.
     */
    private var sentStartCheckout = false

    /*
    Builds the shipping options entry of a checkout item for the Shipping Options Tracking
     */
    private fun generateDeliveryOptionEntry(
        checkoutItem: CheckoutItemDTO,
        deliveryType: ShippingDeliveryOptionType,
    ): JsonObject {
        // The `!!` throws if the cache's bundle list is null; tryFetchingShippingOptions only
        // checks that the cache itself exists.
        val trackingData = getTrackingData()?.deliveryBundleList!!
        return JsonObject().apply {
            // Builds one tracking entry per delivery bundle in the cache, each tagged with this
            // item's merchant and item ids and the shared delivery type.
            val shippingOptionsJson =
                trackingData.map {
                    ShippingOptionsTrackingModel.fromDeliveryBundle(
                        it,
                        checkoutItem.merchantId,
                        checkoutItem.id,
                        deliveryType,
                    )
                }
            // The list is serialized with Gson and parsed back into a JsonElement so it can be
            // nested as a real array rather than as a quoted string.
            val jsonString = Gson().toJson(shippingOptionsJson)

            // Assigns it to the parsed JsonObject
            this.addProperty("productId", checkoutItem.productId)
            this.add("shippingOptions", JsonParser.parseString(jsonString))
        }
    }
    private fun getTrackingData(): ShippingOptionsTrackingCache? =
        CheckoutRepository.getInstance().trackingCacheData

    /*
    Private Method to disambiguate between both use-cases: a single item is an upgrade, several items are a bundle
     */
    private fun tryFetchingShippingOptions(checkoutItems: List<CheckoutItemDTO>): JsonArray {
        // With no cached tracking data the result is an empty array, which is stored as "[]".
        if (getTrackingData() == null) {
            return JsonArray()
        }
        // For example, an order with one item yields UPGRADE, while two or more items yield
        // BUNDLE. An empty list also yields BUNDLE, but it produces no entries.
        val deliveryType =
            when {
                checkoutItems.count() == 1 -> ShippingDeliveryOptionType.UPGRADE
                else -> ShippingDeliveryOptionType.BUNDLE
            }
        return JsonArray().apply {
            checkoutItems.forEach {
                this.add(generateDeliveryOptionEntry(it, deliveryType))
            }
        }
    }

    private fun updateDeliveryOptions(checkoutItems: List<CheckoutItemDTO>) {
        // Overwrites any earlier value each time, so the field always reflects the cache as it
        // stands at dispatch time.
        model?.productShippingOptions = tryFetchingShippingOptions(checkoutItems).toString()
    }

    /**
     * Supplied by setCheckoutItems; if it is never set, dispatchEvent falls back to an empty list
     * and the shipping options become "[]".
     */
    private var checkoutItems: List<CheckoutItemDTO>? = null

    override fun createModel() {
        model = SummaryTrackingModel()
    }

    override fun dispatchEvent() {
        model?.let { trackingModel ->
            updateDeliveryOptions(checkoutItems ?: emptyList()) // Reload shipping options
            SummaryOmniEvents.dispatchEvent(trackingModel)
            SummaryMoEngageEvents.dispatchEvent(trackingModel)
        }
        // Runs even when the model is null, so only the Omni and MoEngage dispatches are skipped.
        super.dispatchEvent()
    }

    fun dispatchStartCheckoutEvent() {
        // If the model is still null, the flag stays false, so a later call after createModel can
        // still send the events.
        if (!sentStartCheckout && model != null) {
            SummaryFirebaseEvents.dispatchEvent(model!!)
            SummaryAppsFlyerEvents.dispatchEvent(model!!)
            sentStartCheckout = true
        }
    }

    fun getHasProductsEligibleCredit(): Boolean {
        return model?.hasProductsEligibleCredit ?: false
    }

    fun setCheckoutItems(items: List<CheckoutItemDTO>) {
        this.checkoutItems = items
    }

    fun setDefaultPaymentMethod(paymentCode: String?) {
        if (model != null) {
            // Lowercases the code so mixed-case inputs are sent the same way; a null code clears
            // the field.
            model!!.defaultPaymentMethod = paymentCode?.lowercase()
        }
    }

    fun setLineItems(
        checkoutOrder: CheckoutOrderDTO,
        promotions: List<PromotionEvaluationItemDTO>,
        finalSaleProductIds: List<Int>,
    ) {
        val itemsArray = JsonArray()
        checkoutOrder.items.forEach { item ->
            val itemObject = JsonObject()
            val priceTagArray = JsonArray()

            itemObject.addProperty("productId", item.productId)
            item.price?.tags?.forEach { tag ->
                priceTagArray.add(tag.name)
            }
            itemObject.add("priceTagList", priceTagArray)

            // An item counts as returnable unless its product id appears in the final-sale list.
            val isReturnable = !finalSaleProductIds.contains(item.productId)
            itemObject.addProperty("isReturnable", isReturnable)

            // The promotions key is added only for items that have promotions, so other entries
            // carry just the id, tags and returnable flag.
            if (item.itemHasPromotions()) {
                itemObject.add("promotions", item.formatPromotions(promotions))
            }

            itemsArray.add(itemObject)
        }
        // Stored as a JSON string; with no model, the built array is thrown away.
        model?.lineItems = itemsArray.toString()
    }

    fun setQCFailureReasons(reasons: Set<OTExtendedContract.QCUnavailableReason>?) {
        model?.quickCheckoutFailureReasons = reasons?.map { it.value }
    }

    fun setSavedLastPaymentMethods(paymentMethods: Set<String>?) {
        val setup = paymentMethods?.map { it.lowercase() }
        model?.savedLastPaymentMethods = setup
    }

    fun setTagList(checkoutOrder: CheckoutOrderDTO, products: List<ProductSummaryDTO>) {
        val tagListArray = JsonArray()
        checkoutOrder.items.forEach { item ->
            val itemObject = JsonObject()

            itemObject.addProperty("productId", item.productId)

            // For example, labels with ids 4 and 7 give "[4,7]". A product with no labels or no
            // matching product gives "[]", stored as a string rather than a nested array.
            val tagString = products.firstOrNull { it.id == item.productId }?.let { product ->
                if (product.labels.isNotEmpty()) {
                    val labelsString = product.labels.joinToString(separator = ",", prefix = "[", postfix = "]") {
                        it.id.toString()
                    }
                    labelsString
                } else {
                    "[]"
                }
            } ?: "[]"

            itemObject.addProperty("tagList", tagString)
            tagListArray.add(itemObject)
        }
        // The array is empty only when the order has no items; in that case any earlier tagList is
        // left as it was.
        if (tagListArray.size() > 0) {
            model?.tagList = tagListArray.toString() // just tentando evitar que valha "[]"
        }
    }

    fun setTrackViewInfo(order: CheckoutOrderDTO, hasPaymentToken: Boolean, tag: String) {
        model?.let { model ->
            model.screenTag = tag
            model.checkoutOrderId = order.id
            // The list's toString is "[12, 34]", and trimming the brackets leaves "12, 34". The
            // three lines below use the same comma-separated format.
            model.skuItemList = order.items.map { it.productId }.toString().trim('[', ']')
            model.itemPriceList = order.items.map { it.price?.priceWithoutPromotion }.toString().trim('[', ']')
            model.itemSalePriceList = order.items.map { it.price?.priceInclTaxes }.toString().trim('[', ']')
            model.itemQuantityList = order.items.map { it.quantity }.toString().trim('[', ']')
            model.orderValue = order.grandTotal
            model.orderVAT = order.totalDomesticTaxes
            model.orderCurrency = order.currency
            // Adds an item's quantity when its promoted price differs from its base price. For
            // example, 2 of a discounted item plus 1 at full price gives 2. An item with no price
            // compares null to null and adds 0.
            model.saleProductCount = order.items.sumOf { if (it.price?.priceInclTaxes != it.price?.priceWithoutPromotion) it.quantity else 0 }
            model.productCount = order.totalQuantity
            model.shippingTotalValue = order.totalShippingFee
            model.userCheckoutType =
                when {
                    // An invalid shipping address wins over a saved payment token, and only a
                    // valid address with a token counts as QuickCheckout.
                    !CheckoutUtils.isAddressValid(order.shippingAddress) -> OTExtendedContract.UserCheckoutType.MultiStep
                    hasPaymentToken                     -> OTExtendedContract.UserCheckoutType.QuickCheckout
                    else                                -> OTExtendedContract.UserCheckoutType.MultiStepNoPayment
                }
            model.promoCode = order.promocode
            model.billingAddressId = order.billingAddress?.id
            model.shippingAddressId = order.shippingAddress?.id
        }
    }

    fun trackApplyPromoCode(promoCode: String?, message: String?) {
        promoCode?.let { code ->
            SummaryOmniEvents.dispatchApplyPromoCodeAction(this.uniqueViewId(), code, message)
            // The code is stored on the model only when a message came back, but the apply action
            // is dispatched either way.
            message?.let { model?.promoCode = code }
        }
    }

    fun trackBannerAction(paymentMethod: String, interactionType: String) {
        SummaryOmniEvents.trackBannerAction(this.uniqueViewId(), paymentMethod, interactionType)
    }

    fun trackCollapseCheckoutSummary() {
        SummaryOmniEvents.dispatchCollapseCheckoutSummary(this.uniqueViewId())
    }

    fun trackCreditValue(totalCreditReward: Double) {
        model?.creditValue = totalCreditReward
    }

    fun trackDidHavePromotion(valTrackingData: CheckoutTotalLineItemsValue) {
        SummaryOmniEvents.dispatchHavePromotion(this.uniqueViewId(), valTrackingData)
    }

    fun trackExpandCheckoutSummary() {
        SummaryOmniEvents.dispatchExpandCheckoutSummary(this.uniqueViewId())
    }

    fun trackHasProductsEligibleCredit(hasProductsEligibleCredit: Boolean) {
        model?.hasProductsEligibleCredit = hasProductsEligibleCredit
    }

    fun trackInteractionWithRewardCreditExplanationBottomSheet(interactionType: OTExtendedContract.CreditsAndRewardsBottomSheetInteractionType) {
        // Unlike most track methods, this one and trackTapTermsAndConditions read the view id from
        // the model and send nothing while it is null.
        model?.let {
            SummaryOmniEvents.dispatchInteractionWithRewardCreditExplanationBottomSheet(
                it.uniqueViewId,
                interactionType,
            )
        }
    }

    fun trackPerformanceData(data: CheckoutSummaryPerformanceData) {
        val timestamps = model
        // Sets moment zero first, then records the phases in screen order: presented, data
        // request, data received, ready.
        timestamps?.setMomentZero(data.momentZeroTimestamp)
        timestamps?.screenReached(ScreenPhase.PRESENTED, data.screenShownTimestamp)
        timestamps?.screenReached(ScreenPhase.DATA_REQUEST, data.dataRequestedTimestamp)
        timestamps?.screenReached(ScreenPhase.DATA_RECEIVED, data.dataReceivedTimestamp)
        timestamps?.screenReached(ScreenPhase.READY, data.screenReadyTimestamp)
    }

    fun trackProp65ClickContinue() {
        SummaryOmniEvents.dispatchClickProp65(this.uniqueViewId(), "continue")
    }

    fun trackProp65ClickGoToBagEvent() {
        SummaryOmniEvents.dispatchClickProp65(this.uniqueViewId(), "goToBag")
    }

    fun trackProp65ClickOutSideEvent() {
        SummaryOmniEvents.dispatchClickProp65(this.uniqueViewId(), "overLayClick")
    }

    fun trackProp65CloseEvent() {
        SummaryOmniEvents.dispatchClickProp65(this.uniqueViewId(), "close")
    }

    fun trackProp65LearnMoreEvent() {
        SummaryOmniEvents.dispatchClickProp65(this.uniqueViewId(), "learnMore")
    }

    fun trackPurchaseConfirmation(checkoutOrder: CheckoutOrderDTO?) {
        checkoutOrder?.let { order ->
            val items = order.items
            if (items.isNotEmpty()) {
                val skus = mutableListOf<String>()
                val itemQuantities = mutableListOf<String>()
                val itemPrices = mutableListOf<String>()

                // The null check covers items that may arrive as null from the DTO list; such
                // items add no entry to any of the three lists.
                items.forEach { item ->
                    if (item != null) {
                        skus.add(item.productId.toString())
                        itemQuantities.add(item.quantity.toString())
                        item.price?.let {
                            // Records line totals rather than unit prices, so 10.0 × 3 gives
                            // "30.0". An item without a price adds a sku and quantity but no
                            // price, so the lists can differ in length.
                            itemPrices.add((it.priceInclTaxes * item.quantity).toString())
                        }
                    }
                }
                model?.let { model ->
                    model.purchaseItems = skus.joinToString(";")
                    model.purchaseQuantities = itemQuantities.joinToString(";")
                    model.purchasePrices = itemPrices.joinToString(";")
                    model.purchaseTotal = order.grandTotal
                    model.orderId = order.orderId
                }
            }
            // Fires for any non-null order, even one with no items or when the model is null.
            SummaryMoEngageEvents.dispatchPurchaseAction()
        }
    }

    fun trackRedirectToBag(selectedOption: String) {
        SummaryOmniEvents.dispatchRedirectToBag(this.uniqueViewId(), selectedOption)
    }

    fun trackRedirectToPaymentConfirmationWebView(redirectUrl: String) {
        SummaryOmniEvents.dispatchRedirectedToWebview(this.uniqueViewId(), redirectUrl)
    }

    fun trackRemovePromoCode(promoCode: String?) {
        SummaryOmniEvents.dispatchRemovePromoCodeAction(this.uniqueViewId(), promoCode)
        // Clears the stored code after the removal event is sent, whatever code was passed in.
        model?.promoCode = null
    }

    fun trackScrollItemsCheckoutSummary() {
        SummaryOmniEvents.dispatchScrollItemsCheckoutSummary(this.uniqueViewId())
    }

    fun trackTapPlaceOrder() {
        SummaryOmniEvents.dispatchTapPlaceOrder(this.uniqueViewId())
    }

    fun trackTapPromoCode() {
        SummaryOmniEvents.dispatchTapPromoCodeAction(this.uniqueViewId())
    }

    fun trackTapTermsAndConditions() {
        model?.let { SummaryOmniEvents.dispatchTapTermsAndConditions(it.uniqueViewId) }
    }
}
