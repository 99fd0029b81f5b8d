/*
 * Models of a checkout order as read from JSON: the order with its amounts, each merchant's
 * shipping, and the line items. The item enums map API strings to constants through their @Json
 * names. Derived members compute the total price, flat-rate shipping, tax-tip visibility and an
 * item's origin price from the fields as read. Every class implements Serializable.
 */
package com.raldeno.appservice.checkout

import com.raldeno.appkit.moshi.FallbackNullEnum
import com.raldeno.appkit.moshi.NotNullInt
import com.raldeno.appkit.moshi.NullableBool
import com.raldeno.appservice.common.MerchantSelection
import com.raldeno.appservice.models.ImageGroup
import com.raldeno.appservice.models.ProductPrice
import com.raldeno.appservice.models.PromotionDetail
import com.raldeno.appservice.models.ReturnRestriction
import com.raldeno.appservice.product.Product
import com.squareup.moshi.Json
import java.io.Serializable
import org.joda.time.DateTime

/** A checkout order as the checkout service returns it: its items, merchants and amounts. */
data class CheckoutOrder(
    val id: String,
    val items: List<Item>? = null,
    val checkoutOrderMerchants: List<Merchant>? = null,
    val subTotalAmount: Double = 0.0,
    val totalTaxes: Double = 0.0,
    val grandTotal: Double = 0.0,
    val promotionTip: PromotionTip? = null,
) : Serializable {

    /** What the items cost, before order discounts, shipping and credit. */
    val totalPrice: Double get() = subTotalAmount

    /** True when some merchant charges its shipping at a flat rate. */
    val hasFlatRate: Boolean
        get() = checkoutOrderMerchants.orEmpty().any { it.shipping?.shippingCostType?.startsWith("FlatRate") == true }

    /** The taxes tip shows only for an order that carries taxes. */
    fun isTaxTipVisible(): Boolean = totalTaxes > 0.0

    /**
     * One merchant's share of the order. hasFlatRate tests its Shipping's shippingCostType for the
     * prefix "FlatRate", so "FlatRatePerItem" counts and "Free" or null does not.
     */
    data class Merchant(val merchantId: String?, val merchantName: String?, val shipping: Shipping?) : Serializable {
        data class Shipping(val shippingCostType: String?, val price: Double?) : Serializable
    }

    /**
     * A line item of the order. quantity defaults to 0 in the constructor, and getOriginPrice
     * falls back from priceWithoutDiscount to priceInclTaxes to 0.0.
     */
    data class Item(
        val id: String,
        val checkoutOrderId: String?,
        val merchantId: String?,
        val merchantName: String?,
        val brandName: String?,
        val brandId: String?,
        val productId: String?,
        val productName: String?,
        val images: ImageGroup?,
        val labels: List<Product.Label>?,
        val price: ProductPrice?,
        val attributes: List<Product.Variant.Attribute>?,
        val creationChannel: CreationChannel?,
        val status: Status?,
        val fulfillmentInfo: FulfillmentInfo?,
        val customAttributes: String?,
        @NotNullInt val quantity: Int = 0,
        val returnRestriction: ReturnRestriction?,
        val merchantSelection: MerchantSelection?,
        val promotionDetail: PromotionDetail?,
    ) : Serializable {

        /** The unit price before any discount. */
        fun getOriginPrice(): Double = price?.priceWithoutDiscount ?: price?.priceInclTaxes ?: 0.0

        /**
         * How the item was created; the API string "Catalog" reads as CATALOG, "Mail" as MAIL and
         * "Phone" as PHONE.
         */
        @FallbackNullEnum
        enum class CreationChannel {
            @Json(name = "Catalog") CATALOG,
            @Json(name = "Mail") MAIL,
            @Json(name = "Phone") PHONE,
        }

        /**
         * Stock state of the item; "NoStock" reads as NO_STOCK and "NotEnoughStock" as
         * NOT_ENOUGH_STOCK.
         */
        @FallbackNullEnum
        enum class Status {
            @Json(name = "Available") AVAILABLE,
            @Json(name = "NoStock") NO_STOCK,
            @Json(name = "NotEnoughStock") NOT_ENOUGH_STOCK,
        }

        /**
         * isPreOrder may be null as well as true or false; fulfillmentDate is a Joda DateTime.
         */
        data class FulfillmentInfo(@NullableBool val isPreOrder: Boolean?, val fulfillmentDate: DateTime?) : Serializable
    }

    /**
     * A promotional message with its type, both optional.
     */
    data class PromotionTip(val type: String?, val msg: String?) : Serializable
}
