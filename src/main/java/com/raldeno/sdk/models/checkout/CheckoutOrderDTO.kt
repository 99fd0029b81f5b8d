/*
 * Holds one checkout order as exchanged in JSON through Gson's @SerializedName keys. It covers the
 * order's owner, locale and currency, line items, per-merchant groups, shipping and billing
 * addresses, money totals and a lifecycle status. Every property is fixed at construction except
 * grandTotal, which is a var and can be rewritten afterwards. Implementing Serializable also lets
 * the whole object be written through Java serialization.
 */
package com.raldeno.sdk.models.checkout

import com.raldeno.sdk.apiclient.JSONRequired
import com.raldeno.sdk.enums.ShippingMode
import com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO
import com.raldeno.sdk.models.order.OrderDTO
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Kotlin defaults fill in only the arguments left out of a constructor call, so properties with no
 * default, such as currency, items and paymentIntentId, must always be passed. Java serialization
 * of this class also needs every nested type, including the address, item and merchant DTOs, to be
 * Serializable.
 */
data class CheckoutOrderDTO(
    @SerializedName("id")
    @JSONRequired
    val id: Int = -1,
    @SerializedName("userId")
    val userId: Int = -1,
    @SerializedName("countryId")
    val countryId: Int = 0,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("locale")
    val locale: String,
    @SerializedName("totalQuantity")
    val totalQuantity: Int = 0,
    @SerializedName("merchantLocationId")
    val merchantLocationId: Int = 0,
    @SerializedName("createdDate")
    val createdDate: String,
    @SerializedName("updatedDate")
    val updatedDate: String,
    @SerializedName("status")
    val status: OrderStatus = OrderStatus.Unknown,
    @SerializedName("shippingAddress")
    val shippingAddress: FlatAddressViewModelDTO?,
    @SerializedName("items")
    val items: List<CheckoutItemDTO>,
    @SerializedName("checkoutOrderMerchants")
    val checkoutOrderMerchants: List<CheckoutOrderMerchantDTO>,
    @SerializedName("subTotalAmount")
    val subTotalAmount: Double,
    @SerializedName("subTotalOriginalAmount")
    val subTotalOriginalAmount: Double,
    @SerializedName("totalDiscount")
    val totalDiscount: Double,
    @SerializedName("totalShippingFee")
    val totalShippingFee: Double,
    @SerializedName("totalTaxes")
    val totalTaxes: Double,
    @SerializedName("grandTotal")
    var grandTotal: Double,
    @SerializedName("promocode")
    val promocode: String?,
    @SerializedName("billingAddress")
    val billingAddress: FlatAddressViewModelDTO?,
    @SerializedName("customerType")
    val customerType: OrderDTO.CustomerType?,
    @SerializedName("orderId")
    val orderId: String,
    @SerializedName("subTotalAmountExclTaxes")
    val subTotalAmountExclTaxes: Double,
    @SerializedName("clickAndCollect")
    val clickAndCollect: ClickAndCollectDTO?,
    @SerializedName("totalDomesticTaxes")
    val totalDomesticTaxes: Double,
    @SerializedName("hadUnavailableItems")
    val hadUnavailableItems: Boolean = false,
    @SerializedName("paymentIntentId")
    val paymentIntentId: String,
    @SerializedName("promotionEvaluationId")
    val promotionEvaluationId: String? = null,
    @SerializedName("shippingMode")
    val shippingMode: ShippingMode = ShippingMode.ByMerchant,
    @SerializedName("totalCreditReward")
    val totalCreditReward: Double = -1.0
) : Serializable {
    // Each constant carries a @SerializedName equal to its own name, so the annotation fixes the
    // JSON string. Renaming a constant while keeping its annotation leaves the wire value
    // unchanged, but editing the annotation text changes which server value maps to that constant.
    enum class OrderStatus {
        @SerializedName("Unknown")
        Unknown,
        @SerializedName("Opened")
        Opened,
        @SerializedName("Freezed")
        Freezed,
        @SerializedName("Paid")
        Paid,
        @SerializedName("OrderCreated")
        OrderCreated,
        @SerializedName("Cancelled")
        Cancelled
    }
}
