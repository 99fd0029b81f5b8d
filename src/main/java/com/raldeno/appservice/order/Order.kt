/*
 * Models an order as Moshi-generated JSON adapters read it. An Order holds header data, money
 * totals, its Items, promotion offers and feedback summaries. Each Item carries its own status
 * enums, return restriction, product labels and promotion discounts. Enum constants are bound to
 * the payload's strings through @Json names, so a constant can be renamed, but its name string
 * must keep matching what the server sends. Read-only getters on Order and Item expose a few
 * stored fields under a second name.
 */
package com.raldeno.appservice.order

import com.raldeno.appkit.moshi.FallbackNullEnum
import com.raldeno.appkit.moshi.NotNullDouble
import com.raldeno.appkit.moshi.NotNullInt
import com.raldeno.appkit.moshi.NullableBool
import com.raldeno.appservice.address.Address
import com.raldeno.appservice.merchant.Merchant
import com.raldeno.appservice.models.CustomerType
import com.raldeno.appservice.models.Image
import com.raldeno.appservice.models.ProductPrice
import com.raldeno.appservice.product.Product
import com.raldeno.appservice.shipping.ShippingOption
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * Only id is both non-null and without a default, so with Moshi codegen an order whose id is
 * missing or null fails to parse. The count and money totals fall back to 0 and 0.0 when their
 * keys are absent. Totals are kept exactly as sent: grandTotal, for example, is never recomputed
 * here from subTotalAmount, totalDiscount or credit.
 */
@JsonClass(generateAdapter = true)
data class Order(
    val checkoutOrderId: String?,
    val createdDate: DateTime?,
    val currency: String?,
    val customerType: CustomerType?,
    val id: String,
    val items: List<Item>?,
    val merchants: List<Merchant>?,
    val paymentId: String?,
    val promocode: String?,
    val shippingAddress: Address?,
    val updatedDate: DateTime?,
    @NotNullInt
    val totalQuantity: Int = 0,
    @NotNullDouble
    val totalTaxes: Double = 0.0,
    @NotNullDouble
    val totalShippingFee: Double = 0.0,
    @NotNullDouble
    val totalDomesticTaxes: Double = 0.0,
    @NotNullDouble
    val totalDiscount: Double = 0.0,
    @NotNullDouble
    val subTotalAmount: Double = 0.0,
    @NotNullDouble
    val subTotalAmountExclTaxes: Double = 0.0,
    @NotNullDouble
    val credit: Double = 0.0,
    @NotNullDouble
    val grandTotal: Double = 0.0,
    val promotionOffers: List<PromotionOffer>?,
    val feedbacks: List<FeedbackSummary>?
) {
    /**
     * Each alias has only a getter and no backing field, so it adds no JSON key. It reads the
     * stored value on every access and therefore always matches it.
     */
    val orderId: String get() = id
    val currencyCode: String? get() = currency
    val feedbackSummaries: List<FeedbackSummary>? get() = feedbacks


    /**
     * As in Order, id is required and quantity falls back to 0 when absent. An item has two status
     * fields of different types: status uses Item.Status and orderStatus uses Order.Status. Inside
     * Item the bare name Status resolves to the nested Item.Status, which is why orderStatus must
     * name Order.Status in full.
     */
    @JsonClass(generateAdapter = true)
    data class Item(
        val attributes: List<Product.Variant.Attribute>?,
        val brandId: String?,
        val brandName: String?,
        val creationChannel: String?,
        val expectedFulfillmentDate: DateTime?,
        val id: String,
        @NullableBool val isPreOrder: Boolean?,
        val images: List<Image>?,
        val merchantId: String?,
        val merchantOrderId: String?,
        val status: Status?,
        val statusName: String?,
        val orderStatus: Order.Status?,
        val orderItemStatus: ItemStatus?,
        val price: ProductPrice?,
        val productId: String?,
        val product: ItemProduct?,
        val productName: String?,
        val returnRestriction: ReturnRestriction?,
        val shipping: ShippingOption.Service?,
        @NotNullInt val quantity: Int = 0,
        @NullableBool val returnAvailable: Boolean?,
        val commentStatus: CommentStatus?,
        val comment: OrderItemComments?,
        val promotionOffer: List<ItemPromotionOffer>?,
        val feedbacks: List<FeedbackSummary>?
    ) {
        /**
         * These are the same getter-only aliases. isReturnable passes returnAvailable through
         * unchanged, so null, meaning not sent, stays distinct from false.
         */
        val shippingService: ShippingOption.Service? get() = shipping
        val preOrderFulfillmentDate: DateTime? get() = expectedFulfillmentDate
        val isReturnable: Boolean? get() = returnAvailable
        val feedbackSummaries: List<FeedbackSummary>? get() = feedbacks

        @FallbackNullEnum
        enum class ItemStatus {
            @Json(name = "None")
            NONE,

            @Json(name = "OutOfStock")
            OUT_OF_STOCK,

            @Json(name = "WithStock")
            WITH_STOCK,

            @Json(name = "ReturnWithShippinCost")
            RETURN_WITH_SHIPPING_COST,

            @Json(name = "ReturnWithoutShippinCost")
            RETURN_WITHOUT_SHIPPING_COST,

            @Json(name = "SuggestAlternative")
            SUGGEST_ALTERNATIVE,

            @Json(name = "Canceled")
            CANCELED
        }

        /**
         * This is the per-item lifecycle, from review through shipping, collection, delivery,
         * return and refund. It is a separate type from Order.Status even where a wire name such
         * as ReadyToCollect appears in both.
         */
        @FallbackNullEnum
        enum class Status {
            @Json(name = "ReviewingOrder")
            REVIEWING_ORDER,

            @Json(name = "ProcessingOrder")
            PROCESSING_ORDER,

            @Json(name = "OrderShipping")
            ORDER_SHIPPING,

            @Json(name = "ShippedToPartner")
            SHIPPED_TO_PARTNER,

            @Json(name = "ClickAndCollect")
            CLICK_AND_COLLECT,

            @Json(name = "ReadyToCollect")
            READY_TO_COLLECT,

            @Json(name = "OrderCanceled")
            ORDER_CANCELED,

            @Json(name = "OutOfStock")
            OUT_OF_STOCK,

            @Json(name = "OrderCollected")
            ORDER_COLLECTED,

            @Json(name = "OrderDelivered")
            ORDER_DELIVERED,

            @Json(name = "OrderCompleted")
            ORDER_COMPLETED,

            @Json(name = "ReturnRequested")
            RETURN_REQUESTED,

            @Json(name = "ReturnReturning")
            RETURN_RETURNING,

            @Json(name = "OrderReturned")
            ORDER_RETURNED,

            @Json(name = "OrderRefund")
            ORDER_REFUND,

            @Json(name = "ReturnRefused")
            RETURN_REFUSED,

            @Json(name = "ReturnCancelled")
            RETURN_CANCELLED
        }

        /**
         * These are reasons an item cannot be returned, with NONE meaning no restriction. The
         * trailing comma after the last constant is legal Kotlin.
         */
        @FallbackNullEnum
        enum class ReturnRestriction {
            @Json(name = "None")
            NONE,

            @Json(name = "BlockedByWorkflow")
            BLOCKED_BY_WORKFLOW,

            @Json(name = "BlockedByThresholdValue")
            BLOCKED_BY_THRESHOLD_VALUE,

            @Json(name = "BlockDomestic")
            BLOCK_DOMESTIC,

            @Json(name = "BlockDangerousMaterials")
            BLOCK_DANGEROUS_MATERIALS,

            @Json(name = "BlockedBySystemFault")
            BLOCKED_BY_SYSTEM_FAULT,
        }

        /**
         * labels is non-null with no default, so an item product object without labels fails to
         * parse.
         */
        @JsonClass(generateAdapter = true)
        data class ItemProduct(
            val labels: List<Product.Label>
        )

        /**
         * Each value offer's discount is nullable, so a list can hold offers that carry no amount.
         */
        @JsonClass(generateAdapter = true)
        data class ItemPromotionOffer(
            val valueOffers: List<ValueOffer>?
        ) {
            @JsonClass(generateAdapter = true)
            data class ValueOffer(
                val discount: Double?
            )
        }
    }

    /**
     * These are order-level shipping discounts, each tied to a merchantOrderCode. Both fields may
     * be null.
     */
    @JsonClass(generateAdapter = true)
    data class PromotionOffer(
            val shippingOffers: List<ShippingOffer>?,
            val merchantOrderCode: String?
    ) {
        @JsonClass(generateAdapter = true)
        data class ShippingOffer(
                val discount: Double?
        )
    }

    /**
     * This is the order-wide status, from stock check and payment through dispatch to delivery,
     * collection, cancellation or return.
     */
    @FallbackNullEnum
    enum class Status {
        @Json(name = "CheckingStock")
        CHECKING_STOCK,

        @Json(name = "ProcessingPayment")
        PROCESSING_PAYMENT,

        @Json(name = "Packaging")
        PACKAGING,

        @Json(name = "Awb")
        AWB,

        @Json(name = "PreparingToDispatch")
        PREPARING_TO_DISPATCH,

        @Json(name = "InTransit")
        IN_TRANSIT,

        @Json(name = "CollectInStore")
        COLLECT_IN_STORE,

        @Json(name = "ReadyToCollect")
        READY_TO_COLLECT,

        @Json(name = "Cancelled")
        CANCELLED,

        @Json(name = "Returned")
        RETURNED,

        @Json(name = "Delivered")
        DELIVERED
    }

    /**
     * responseId is the only field here with a default. When building one in code, it alone may be
     * left out; every other field must be passed, even as null.
     */
    @JsonClass(generateAdapter = true)
    data class FeedbackSummary(
        val type: String?,
        val sourceId: String?,
        val questionSheetId: String?,
        val answerSheetSubmittedDate: DateTime?,
        val responseId: String? = null
    )
}
