/*
 * Builds the page-action event sent when a delivery option is chosen, from either a
 * shipping-option UI item or a delivery bundle. The private constructor is reachable only through
 * the two companion factories. Each factory packs the chosen option into a JSON string through the
 * shared generateOptionValString builder and stores it in value, tagged by a
 * ShippingDeliveryOptionType id. The default tid marks the event as a shipping-option selection.
 */
package com.raldeno.checkout.trackingv2.dispatcher.deliverymethod

import com.raldeno.checkout.ui.delivery.models.ItemShippingOption
import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.sdk.models.checkout.DeliveryBundleDTO
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The constructor parameter uniqueViewId is not a property, so it is re-exposed as the overriding
 * var at the end of the class; value is serialized under the key "val".
 */
class DeliveryOptionSelectedAction private constructor(uniqueViewId: String,
                                                       @SerializedName("val")
                                                       val value: String,
                                                       override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_SELECT_SHIPPING_OPTION) :
    PageAction() {

    companion object {
        /**
         * Uses upgradeId as the option id and falls back to bundleId only when upgradeId is empty;
         * the type is tagged as Upgrade in both cases.
         */
        fun fromShippingOption(
            item: ItemShippingOption,
            viewId: String,
            merchantId: String,
        ): DeliveryOptionSelectedAction {
            return DeliveryOptionSelectedAction(
                uniqueViewId = viewId,
                value = generateOptionValString(
                    item.itemId, item.title,
                    id = item.upgradeId.ifEmpty { item.bundleId },
                    merchantId, ShippingDeliveryOptionType.UPGRADE.id
                )
            )
        }

        /**
         * productId comes from the first entry of itemsDeliveryOptions, so an empty list yields a
         * null itemId.
         */
        fun fromDeliveryBundle(
            item: DeliveryBundleDTO,
            viewId: String,
            merchantId: String,
        ): DeliveryOptionSelectedAction {
            return DeliveryOptionSelectedAction(
                uniqueViewId = viewId,
                value = generateOptionValString(
                    item.itemsDeliveryOptions.firstOrNull()?.itemId,
                    item.name, item.id, merchantId, ShippingDeliveryOptionType.BUNDLE.id
                )
            )
        }

        /**
         * Example: itemId 5, serviceTypeName "Express", id "B1", merchantId "M9", type "Upgrade"
         * gives
         * {"productId":5,"shippingOptions":[{"id":"B1","merchantId":"M9","serviceTypeName":"Express","type":"Upgrade"}]}.
         */
        private fun generateOptionValString(
            itemId: Int?,
            serviceTypeName: String,
            id: String,
            merchantId: String,
            type: String
        ): String {
            val baseObject = JsonObject()
            // Gson stores a null itemId as a JSON null rather than leaving the key out.
            baseObject.addProperty(
                "productId", itemId
            )
            // Sized for the single selected option that is added below.
            val optionsArray = JsonArray(1)
            val selectedOptionObject = JsonObject()
            selectedOptionObject.addProperty(
                "id", id
            )
            selectedOptionObject.addProperty(
                "merchantId", merchantId
            )
            selectedOptionObject.addProperty(
                "serviceTypeName", serviceTypeName
            )
            selectedOptionObject.addProperty(
                "type", type
            )
            optionsArray.add(selectedOptionObject)
            baseObject.add("shippingOptions", optionsArray)
            return baseObject.toString()
        }
    }

    /**
     * Initialised from the constructor argument so the base PageAction contract sees the view id
     * and can reassign it.
     */
    override var uniqueViewId: String = uniqueViewId
}
