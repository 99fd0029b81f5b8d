/*
 * Collects delivery-screen tracking data for a checkout order into a DeliveryMethodTrackingModel
 * and sends it through two event channels. The setters turn order items, price tags and delivery
 * bundles into JSON array strings with Gson, then store them on the model. dispatchEvent sends the
 * finished model, while the trackX methods send one-off user-action events right away, keyed by
 * the model's uniqueViewId. Every write goes through model?., so createModel must run first or the
 * data is silently dropped.
 */
package com.raldeno.checkout.trackingv2.dispatcher.deliverymethod

import android.text.TextUtils
import com.raldeno.checkout.data.repositories.merchant.MerchantRepository
import com.raldeno.checkout.trackingv2.dispatcher.BaseTrackingCheckoutDispatcher
import com.raldeno.checkout.ui.delivery.models.ItemShippingOption
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO
import com.raldeno.sdk.models.checkout.DeliveryBundleDTO
import com.raldeno.sdk.models.checkout.ItemDeliveryOptionWindowDTO
import com.raldeno.sdk.models.checkout.ItemDeliveryProvisioningDTO
import com.raldeno.tracking.models.values.CheckoutTotalLineItemsValue
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlin.math.roundToInt

class DeliveryMethodTrackingDispatcher : BaseTrackingCheckoutDispatcher<DeliveryMethodTrackingModel>() {

    override fun createModel() {
        model = DeliveryMethodTrackingModel()
    }

    /**
     * setTagList
     * @param checkoutOrder: DTO
     * example: tagList: "[{
     *                    "productId": 81603326,"tagList": [3904]
     *                    }] "
     */
    fun setTagList(checkoutOrder: CheckoutOrderDTO) {

        val finalTagList = JsonArray()

        for (item in checkoutOrder.items) {
            val productTagList = JsonObject()
            productTagList.addProperty("productId", item.productId)

            val tagList = JsonArray()
            // 3904 is the tracking tag for pre-order items
            if (item.fulfillmentInfo.isPreOrder)
                tagList.add(3904)

            productTagList.add("tagList", tagList)
            finalTagList.add(productTagList)
        }

        // Every item adds an entry, even one with an empty tagList, so this only skips orders with
        // no items. For example, two items where only the first is a pre-order give
        // [{productId:a,tagList:[3904]},{productId:b,tagList:[]}].
        if (finalTagList.size() > 0)
            model?.tagList = finalTagList.toString()
    }

    /**
     * setLineItems
     * example: lineItem: "[
     * {"productId": 90863668,"priceTagList": [<price tag names>]}]"
     */
    fun setLineItems(checkoutOrder: CheckoutOrderDTO) {
        val lineItems = JsonArray()

        for (item in checkoutOrder.items) {
            val lineItem = JsonObject()
            lineItem.addProperty("productId", item.productId)

            val priceTagList = JsonArray()
            // An item with a null price or null tags still gets an entry, with an empty
            // priceTagList.
            item.price?.tags?.forEach {
                priceTagList.add(it.name)
            }
            lineItem.add("priceTagList", priceTagList)
            lineItems.add(lineItem)
        }
        // Unlike tagList, this is always written, so an order with no items stores "[]".
        model?.lineItems = lineItems.toString()
    }

    /**
     * setDeliveryBundles
     * @param deliveryBundles: find available delivery bundles to show for the checkout order
     * @param checkoutOrder: DTO
     * @param provisioningMap: Map of <bundleId, List<ItemDeliveryProvisioningDTO>>
     */
    fun setDeliveryBundles(
        deliveryBundles: List<DeliveryBundleDTO>,
        checkoutOrder: CheckoutOrderDTO,
        provisioningMap: HashMap<String, List<ItemDeliveryProvisioningDTO>>
    ) {
        val finalMap = JsonArray()

        checkoutOrder.items.forEach { checkoutOrderItemDTO ->
            val shippingOptions = JsonArray()
            // Only bundles holding an option for this item pass the filter, so the first() call
            // below always finds a match and cannot throw.
            deliveryBundles.filter { bundle ->
                bundle.itemsDeliveryOptions.any {
                    it.itemId == checkoutOrderItemDTO.id
                }
            }.forEach { deliverBundle ->
                val itemsDeliveryOptions = deliverBundle.itemsDeliveryOptions.first {
                    it.itemId == checkoutOrderItemDTO.id
                }
                // The merchant is found by bundle id and then by item id. If either lookup misses,
                // or the provisioning list is empty, merchantId stays null.
                val bundleProvisioning = provisioningMap[deliverBundle.id]
                    ?.firstOrNull { it.itemId == checkoutOrderItemDTO.id }
                    ?.provisioning

                // Only the first provisioning entry's merchant is used for the bundle.
                val merchantId = bundleProvisioning?.firstOrNull()?.merchantId
                shippingOptions.add(
                    deliverBundle.generateJsonObject(itemsDeliveryOptions.deliveryWindow, merchantId)
                )
            }

            val shipOption = JsonObject()
            // This key holds the order item's id, whereas setTagList and setLineItems use
            // productId.
            shipOption.addProperty("productId", checkoutOrderItemDTO.id)
            shipOption.add("shippingOptions", shippingOptions)

            finalMap.add(shipOption)
        }

        // This is written whenever the order has items. An item that no bundle covers gets an
        // empty shippingOptions array.
        if (!finalMap.isEmpty())
            model?.productShippingOptions = finalMap.toString()
    }

    /**
     * @param valTrackingData: dataMap with totals line items
     */
    fun trackDidHavePromotion(valTrackingData: CheckoutTotalLineItemsValue) {

        // The promotion event is sent at once and is not stored on the model, so dispatchEvent
        // does not carry it.
        DeliveryMethodOmniEvents.dispatchHavePromotion(uniqueViewId(), valTrackingData)
    }

    /**
     * updateTrackData
     * @param itemShippingOptionList: item list shipping options
     * @param itemDeliveryProvisioningList: provisioning of items list
     * @param merchantRepository: merchantRepository where all merchants belong to and fetch merchant data
     * @param checkoutOrder: DTO to have updated information from DTOs
     */
    fun updateTrackData(
        checkoutOrder: CheckoutOrderDTO?,
        itemShippingOptionList: List<ItemShippingOption>,
        itemDeliveryProvisioningList: List<ItemDeliveryProvisioningDTO>,
        merchantRepository: MerchantRepository
    ) {
        var shippingOptions = ""
        itemDeliveryProvisioningList.forEach { provisioningDTO ->

            provisioningDTO.provisioning.forEach {
                if (!TextUtils.isEmpty(shippingOptions))
                    shippingOptions += " ; "
                val merchant = merchantRepository.getMerchantById(it.merchantId)
                shippingOptions += String.format("%s - %s", merchant, provisioningDTO.serviceLevel?.description)
            }
        }

        // Kotlin's toString on a null order or null fee stores the text "null", not a null field.
        model?.shippingTotalValue = checkoutOrder?.totalShippingFee.toString()
        model?.currencyCode = "GBP"
    }

    /**
     * @param bundle: DTO follow order to order contained in the checkout to display on the delivery options UI screen
     * @param merchantId: merchant id from item list
     */
    fun trackSelectedBundle(bundle: DeliveryBundleDTO, merchantId: Int) {

        // The event is sent only when both the model and its uniqueViewId are non-null; otherwise
        // the call does nothing.
        model?.uniqueViewId?.let {

            DeliveryMethodOmniEvents.dispatchSelectedBundle(it, bundle, merchantId)
        }
    }

    /**
     * @param upgrade: bundled items shipping options
     * @param merchantId: merchant id from item list
     */
    fun trackSelectedUpgrade(upgrade: ItemShippingOption, merchantId: Int) {

        model?.uniqueViewId?.let {

            DeliveryMethodOmniEvents.dispatchSelectedUpgrade(it, upgrade, merchantId)
        }
    }

    /**
     * @param id: checkout Order ID
     */
    fun setOrderId(id: Int) {

        model?.checkoutOrderId = id
    }

    fun trackPreOrderGotItAction() {

        model?.uniqueViewId?.let {

            DeliveryMethodOmniEvents.dispatchPreOrderGotItAction(it)
        }
    }

    fun trackPreOrderCloseAction() {

        model?.uniqueViewId?.let {

            DeliveryMethodOmniEvents.dispatchPreOrderCloseAction(it)
        }
    }

    /**
     * The same model goes to the Omni sink first and then to the MoEngage sink. With no model,
     * nothing is sent and Unit is returned.
     */
    override fun dispatchEvent() = model?.let {
        DeliveryMethodOmniEvents.dispatchEvent(it)
        DeliveryMethodMoEngageEvents.dispatchEvent(it)
    } ?: Unit

    private fun DeliveryBundleDTO.generateJsonObject(
        deliveryWindow: ItemDeliveryOptionWindowDTO?,
        merchantId: Int?
    ) = JsonObject().apply {
        addProperty("serviceTypeName", name)
        addProperty("id", id)
        // Amounts are rounded to the nearest whole number with roundToInt, which throws on NaN.
        addProperty("price", price.roundToInt())
        addProperty("finalPrice", finalPrice.roundToInt())
        addProperty("priceCurrency", currency)
        // The discount comes from the unrounded prices and is rounded afterwards, so it can differ
        // from price minus finalPrice as written. For example, 10.6 and 8.3 give price 11 and
        // finalPrice 8, but discount round(2.3) = 2.
        addProperty("discount", (price - finalPrice).roundToInt())
        addProperty("isSelected", isSelected)
        addProperty("type", ShippingDeliveryOptionType.BUNDLE.id)
        // Gson's addProperty turns a null merchantId or a null window bound into a JSON null
        // rather than leaving the key out.
        addProperty("merchantId", merchantId)
        addProperty("estimatedDeliveryDateMin", deliveryWindow?.min)
        addProperty("estimatedDeliveryDateMax", deliveryWindow?.max)
    }
}
