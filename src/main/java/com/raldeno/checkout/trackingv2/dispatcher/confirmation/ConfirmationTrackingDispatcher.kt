/*
 * Collects data from the checkout confirmation page into a ConfirmationTrackingModel and sends it,
 * along with single page interactions, to the confirmation event objects. createModel makes the
 * model, the track and set methods fill it, and dispatchEvent then passes that same model to the
 * Omni, Firebase, AppsFlyer and MoEngage event objects in that order. Order details are flattened
 * into strings: comma-separated product ids, Gson JSON of product data, and JSON arrays for tags,
 * shipping options and line items. trackOrderData reads the delivery bundles and provisioning
 * lists already stored in the model, so their setters must run before it. While no model exists,
 * the setters store nothing.
 */
package com.raldeno.checkout.trackingv2.dispatcher.confirmation

import com.raldeno.checkout.data.models.extensions.itemHasPromotions
import com.raldeno.checkout.tracking.CheckoutProductTrackData
import com.raldeno.checkout.trackingv2.dispatcher.BaseTrackingCheckoutDispatcher
import com.raldeno.checkout.trackingv2.dispatcher.deliverymethod.ShippingDeliveryOptionType
import com.raldeno.checkout.utils.formatPromotions
import com.raldeno.sdk.models.checkout.CheckoutItemDTO
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO
import com.raldeno.sdk.models.checkout.DeliveryBundleDTO
import com.raldeno.sdk.models.checkout.DeliveryBundleUpgradeDTO
import com.raldeno.sdk.models.checkout.ItemDeliveryProvisioningDTO
import com.raldeno.sdk.models.products.VariantAttributeDTO
import com.raldeno.sdk.models.promotion.PromotionEvaluationItemDTO
import com.raldeno.sdk.models.search.LabelDTO
import com.raldeno.sdk.models.search.ProductSummaryDTO
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Dispatches events for checkout confirmation page.
 */
class ConfirmationTrackingDispatcher :
    BaseTrackingCheckoutDispatcher<ConfirmationTrackingModel>() {

    override fun dispatchEvent() {
        // Without a model nothing is sent; with one, all four event objects receive the same
        // instance.
        val model = model ?: return
        ConfirmationOmniEvents.dispatchEvent(model)
        ConfirmationFirebaseEvents.dispatchEvent(model)
        ConfirmationAppsflyerEvents.dispatchEvent(model)
        ConfirmationMoEngageEvents.dispatchEvent(model)
    }

    override fun createModel() {
        // Replaces any earlier model, so data stored by earlier track and set calls is lost.
        model = ConfirmationTrackingModel()
    }

    fun trackViewTermConditionCreditTap() {
        // These interaction events go straight to the Omni events with the value of uniqueViewId()
        // and neither read nor change the model.
        ConfirmationOmniEvents.dispatchViewTermConditionCredit(uniqueViewId())
    }

    fun trackContactUs(actionArea: String?, buttonAction: String) {
        ConfirmationOmniEvents.dispatchContactUs(
            uniqueViewId = uniqueViewId(),
            actionArea = actionArea,
            buttonAction = buttonAction
        )
    }

    fun trackNonReturnableTag(productId: Int) {
        ConfirmationOmniEvents.dispatchNonReturnableTag(uniqueViewId(), productId)
    }

    fun trackPaybackTermsAndConditions(actionArea: String, interactionType: String) {
        ConfirmationOmniEvents.dispatchPaybackTermsAndConditions(
            uniqueViewId = uniqueViewId(),
            actionArea = actionArea,
            interactionType = interactionType
        )
    }

    fun trackBannerAction(paymentMethod: String, interactionType: String) {
        ConfirmationOmniEvents.trackBannerAction(
            uniqueViewId(),
            paymentMethod,
            interactionType
        )
    }

    fun trackOrdersSubscriptionEnabled() {
        ConfirmationOmniEvents.dispatchOrdersSubscriptionEnabled(uniqueViewId())
    }

    fun trackOrdersSubscriptionDismissed() {
        ConfirmationOmniEvents.dispatchOrdersSubscriptionDismissed(uniqueViewId())
    }

    fun trackOrdersSubscriptionBottomSheetLoad() {
        ConfirmationOmniEvents.dispatchOrdersSubscriptionLoad(uniqueViewId())
    }

    /**
     * Reads false when no model exists, even after trackHasProductsEligibleCredit, because that
     * setter also does nothing without a model.
     */
    val hasProductsEligibleCredit: Boolean
        get() = model?.hasProductsEligibleCredit ?: false

    fun trackHasProductsEligibleCredit(hasProductsEligibleCredit: Boolean) {
        model?.hasProductsEligibleCredit = hasProductsEligibleCredit
    }

    /**
     * Sets the payment method used in the order tracking model.
     *
     * @param paymentMethod Name of payment method.
     */
    fun trackPaymentMethod(paymentMethod: String?) {
        model?.paymentMethod = paymentMethod
    }

    /**
     * Sets the order tracking model with the most important info needed for confirmation metrics.
     *
     * @param checkoutOrder order from checkout.
     * @param products list of product summaries.
     */
    fun trackOrderData(
        checkoutOrder: CheckoutOrderDTO?,
        products: List<ProductSummaryDTO>
    ) {
        // A null order leaves the model untouched.
        checkoutOrder?.let {
            var quantity = 0
            val productTrackData = mutableListOf<CheckoutProductTrackData>()
            // This array collects the per-product tag objects from generateTagInfo and ends up in
            // tagList; tagInfos collects the shipping option objects for productShippingOptions.
            val shippingOptions = JsonArray()
            val tagInfos = mutableListOf<JsonElement>()
            // Product ids joined by commas with no leading comma; items 12, 34 and 12 give
            // "12,34,12", so duplicates stay.
            var productsList = ""
            var productsDiscountedCount = 0

            checkoutOrder.items.forEach {
                productsList += if (productsList.isNotEmpty()) ",${it.productId}" else it.productId
                // Quantities are summed over all items, so two lines of 2 and 3 units give 5.
                quantity += it.quantity

                // Size is the value of the first SIZE attribute, or empty when there is none or
                // the attribute list is null.
                val variantSize = it.attributes?.firstOrNull { attribute ->
                    attribute.type == VariantAttributeDTO.VariantAttributeDTOType.SIZE
                }?.value ?: ""

                // Items without a price are left out of the product data but still count toward
                // the id list, the quantity and both JSON arrays.
                it.price?.let { itemPrice ->
                    productTrackData.add(
                        CheckoutProductTrackData(
                            productId = it.productId,
                            quantity = it.quantity,
                            unitPrice = itemPrice.priceInclTaxes,
                            size = variantSize
                        )
                    )
                }

                shippingOptions.add(generateTagInfo(it.productId, products))
                // The shipping options come from the model's delivery bundles and provisioning
                // map, so setDeliveryBundleList and setItemDeliveryToProvisioningMap must be
                // called before trackOrderData for them to reflect this order.
                tagInfos.add(generateProductShippingOptions(it))

                // should increment when item price is on sale.
                it.price?.let { itemPrice ->
                    if (itemPrice.discountExclTaxes > 0.0) {
                        productsDiscountedCount += 1
                    }
                }
            }

            // The JSON payloads are stored as strings, not as JSON elements.
            model?.apply {
                this.orderId = checkoutOrder.id.toString()
                this.shippingTotalValue = checkoutOrder.totalShippingFee
                this.currencyCode = checkoutOrder.currency
                this.orderTotal = checkoutOrder.grandTotal
                this.quantity = quantity
                this.orderCode = checkoutOrder.orderId
                this.product = Gson().toJson(productTrackData)
                this.productShippingOptions = tagInfos.toString()
                this.tagList = shippingOptions.toString()
                this.saleProductCount = productsDiscountedCount
                this.skuItemList = productsList
            }
        }
    }

    /*
     * Generate tag label for each product id on the cart
     * */
    private fun generateTagInfo(
        productId: Int,
        merchants: List<ProductSummaryDTO>
    ): JsonObject {
        // Builds {productId, tagList}, where tagList is a string rather than a JSON array: labels
        // with ids 5 and 9 give "[5,9]".
        val tagInformation = JsonObject()
        tagInformation.addProperty(PRODUCT_ID, productId)

        // Only the first summary with the same id is used; with no match, or with no labels, the
        // tag list is "[]".
        val merchantInformation = merchants.firstOrNull { merchant ->
            merchant.id == productId
        }

        val tagList: String = merchantInformation?.let { product ->
            if (product.labels.isNotEmpty()) {
                val tagString = StringBuilder()
                tagString.append("[")

                val productLabel = product.labels
                tagString.append(
                    productLabel.joinToString(
                        separator = ",",
                        transform = { it: LabelDTO -> it.id.toString() }
                    )
                )

                tagString.append("]")
                tagString.toString()
            } else {
                "[]"
            }
        } ?: "[]"

        tagInformation.addProperty(TAG_LIST, tagList)

        return tagInformation
    }

    /**
     * Stores the delivery bundles used to build the shipping options payload.
     **/
    fun setDeliveryBundleList(deliveryBundleList: List<DeliveryBundleDTO>) {
        // Copies into a new mutable list, so later changes to the caller's list do not reach the
        // model.
        model?.deliveryBundles = deliveryBundleList.toMutableList()
    }

    /**
     * Stores the delivery bundle upgrades in the tracking model.
     */
    fun setDeliveryBundleUpgradeList(deliveryBundleUpgradeList: List<DeliveryBundleUpgradeDTO>) {
        model?.deliveryBundleUpgrade = deliveryBundleUpgradeList.toMutableList()
    }

    /**
     * Stores the upgrade to item provisioning map in the tracking model.
     **/
    fun setUpgradeToItemProvisioningMap(upgradeToItemProvisioningMap: Map<String, ItemDeliveryProvisioningDTO>) {
        model?.upgradeToItemProvisioningMap = upgradeToItemProvisioningMap.toMutableMap()
    }

    /**
     * Stores the bundle to item provisioning list map, used for the estimated delivery dates
     * of the selected bundle.
     **/
    fun setItemDeliveryToProvisioningMap(itemDeliveryProvisioningListMap: Map<String, List<ItemDeliveryProvisioningDTO>>) {
        // Keys must be bundle ids, because getShippingOptionsListFromBundles looks up the selected
        // bundle's id here.
        model?.bundleToItemProvisioningListMap = itemDeliveryProvisioningListMap.toMutableMap()
    }

    /**
     * Sets the line items payload with price tags, returnability and promotions of each order item.
     **/
    fun setLineItems(
        checkoutOrder: CheckoutOrderDTO,
        promotions: List<PromotionEvaluationItemDTO>,
        finalSaleProductIds: List<Int?>,
    ) {
        val items = JsonArray()
        checkoutOrder.items.forEach { item ->
            val trackingItem = JsonObject()
            // Each item becomes {productId, priceTagList, isReturnable, promotions}, and an item
            // with no price or no tags gets an empty priceTagList.
            trackingItem.addProperty("productId", item.productId)
            val priceTagList = JsonArray()
            item.price?.tags?.forEach { tag ->
                priceTagList.add(tag.name)
            }
            trackingItem.add("priceTagList", priceTagList)
            trackingItem.addProperty(
                "isReturnable",
                !finalSaleProductIds.contains(item.productId)
            )
            // When the item has no promotions the key is left out entirely rather than written
            // empty.
            if (item.itemHasPromotions()) {
                trackingItem.add("promotions", item.formatPromotions(promotions))
            }
            items.add(trackingItem)
        }
        // Overwrites any earlier line items. The array is built even without a model, but it is
        // only stored when one exists.
        model?.lineItems = items.toString()
    }

    /**
     * Used to track shipping options based on save bundles.
     * If quantity == 1 is Upgrade but if quantity > 1 is Bundle.
     **/
    private fun generateProductShippingOptions(selectedItem: CheckoutItemDTO): JsonObject {
        val productInformation = JsonObject()
        val bundles: JsonElement
        productInformation.addProperty(PRODUCT_ID, selectedItem.productId)
        // The fulfillmentdate key is added only for pre-orders with a non-empty date, and other
        // items lack it.
        if (selectedItem.fulfillmentInfo.isPreOrder &&
            selectedItem.fulfillmentInfo.fulfillmentDate.isNotEmpty()
        ) {
            productInformation.addProperty(
                FULFILLMENT_DATE,
                selectedItem.fulfillmentInfo.fulfillmentDate
            )
        }
        // if quantity is 1 we should use Upgrade if quantity > 1 we should use Bundle.
        val deliveryType = if (selectedItem.quantity == 1) {
            ShippingDeliveryOptionType.UPGRADE
        } else {
            ShippingDeliveryOptionType.BUNDLE
        }
        // Only a quantity of exactly 1 selects UPGRADE, so 0 also gives BUNDLE. The chosen type is
        // applied to every bundle of this item.
        bundles = getShippingOptionsListFromBundles(selectedItem, deliveryType)
        productInformation.add(SHIPPING_OPTIONS, bundles)
        return productInformation
    }

    private fun getShippingOptionsListFromBundles(
        checkoutItem: CheckoutItemDTO,
        deliveryType: ShippingDeliveryOptionType
    ): JsonElement {
        // Emits one option for each delivery bundle in the model, all with the same type and this
        // item's merchant id. Without a model the result is an empty array.
        val trackingModel = model ?: return JsonArray()
        val selectedDeliveryOption =
            trackingModel.deliveryBundles.firstOrNull { it.isSelected }
        val bundleToProvisioningListMap = trackingModel.bundleToItemProvisioningListMap
        val shippingOptions = mutableListOf<ShippingOptionsTrackingModel>()

        trackingModel.deliveryBundles.forEach { deliveryBundle ->
            val shippingOptionTracking = ShippingOptionsTrackingModel()
            shippingOptionTracking.id = deliveryBundle.id
            shippingOptionTracking.type = deliveryType.id
            shippingOptionTracking.isSelected = deliveryBundle.isSelected
            shippingOptionTracking.price = deliveryBundle.price
            shippingOptionTracking.discount = deliveryBundle.discount
            shippingOptionTracking.finalPrice = deliveryBundle.finalPrice
            shippingOptionTracking.priceCurrency = deliveryBundle.currency
            shippingOptionTracking.serviceTypeName = deliveryBundle.name
            shippingOptionTracking.merchantId = checkoutItem.merchantId
            /*
            * If the bundle is selected use estimated dates from ItemDeliveryProvisioningDTO
            * else use dates provided by itemsDeliveryOptions on bundle.
            * */
            if (deliveryBundle.isSelected) {
                // For the selected bundle, the dates come from the provisioning list stored under
                // its id, matched first by item id and then by merchant id. A missing list or item
                // leaves the dates unset, and a missing merchant match sets them to null.
                val selectedBundleProvisioning =
                    bundleToProvisioningListMap[deliveryBundle.id]
                // item delivery provisioning for a merchant
                val item =
                    selectedBundleProvisioning?.firstOrNull { itemInfo -> itemInfo.itemId == checkoutItem.id }

                if (item != null) {
                    val provisioningInfo =
                        item.provisioning.firstOrNull { estimatedDate -> estimatedDate.merchantId == checkoutItem.merchantId }

                    shippingOptionTracking.estimatedDeliveryDateMin =
                        provisioningInfo?.deliveryDateEstimateMinimum

                    shippingOptionTracking.estimatedDeliveryDateMax =
                        provisioningInfo?.deliveryDateEstimateMaximum
                }
            } else {
                // Unselected bundles take min and max from their own delivery window for this
                // item, and without one the dates stay unset.
                val itemOptions =
                    deliveryBundle.itemsDeliveryOptions.firstOrNull { item ->
                        item.itemId == checkoutItem.id
                    }
                val bundleDeliveryInfo = itemOptions?.deliveryWindow

                if (bundleDeliveryInfo != null) {
                    shippingOptionTracking.estimatedDeliveryDateMin =
                        bundleDeliveryInfo.min
                    shippingOptionTracking.estimatedDeliveryDateMax =
                        bundleDeliveryInfo.max
                }
            }
            shippingOptions.add(shippingOptionTracking)
        }
        // Serializing to text and parsing it back turns the tracking models into a JsonElement
        // that can be added to the product object, with keys named as Gson writes the model's
        // fields.
        val jsonMetaData: String? = Gson().toJson(shippingOptions)
        return JsonParser.parseString(jsonMetaData ?: "[]")
    }

    private companion object {
        /**
         * JSON keys used in the tag and shipping option objects; the fulfillment date key is all
         * lowercase.
         */
        const val PRODUCT_ID = "productId"
        const val FULFILLMENT_DATE = "fulfillmentdate"
        const val SHIPPING_OPTIONS = "shippingOptions"
        const val TAG_LIST = "tagList"
    }
}
