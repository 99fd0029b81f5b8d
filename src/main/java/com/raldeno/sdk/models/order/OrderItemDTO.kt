/*
 * Gson model for one order line, tying product, price, shipping service, seller allocation,
 * promotion and credit reward data to status enums that are read from the server's strings. Each
 * enum constant is matched by its @SerializedName string, and where an enum carries readableName,
 * that value repeats the same string. Most properties have private setters. Only allocation,
 * promotionDetail and creditRewardDTO are publicly writable, and the two setPreOrder overloads let
 * outside code change the pre-order flag and the pre-order info separately.
 */
package com.raldeno.sdk.models.order

import com.raldeno.sdk.apiclient.JSONRequired
import com.raldeno.sdk.models.creditReward.CreditRewardDTO
import com.raldeno.sdk.models.price.ProductPriceDTO
import com.raldeno.sdk.models.products.VariantAttributeDTO
import com.raldeno.sdk.models.promotion.ItemPromotionDetailDTO
import com.raldeno.sdk.models.shipping.ShippingServiceDTO
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OrderItemDTO : Serializable {

    enum class ReturnRestriction(val readableName: String) {
        @SerializedName("None")
        NONE("None"),

        @SerializedName("BlockedByWorkflow")
        BLOCKED_BY_WORKFLOW("BlockedByWorkflow"),

        @SerializedName("BlockedByFinalSale")
        BLOCKEDBYFINALSALE("BlockedByFinalSale"),

        @SerializedName("BlockedByThresholdValue")
        BLOCKED_BY_THRESHOLD_VALUE("BlockedByThresholdValue"),

        @SerializedName("BlockDomestic")
        BLOCK_DOMESTIC("BlockDomestic"),

        @SerializedName("BlockDangerousMaterials")
        BLOCK_DANGEROUS_MATERIALS("BlockDangerousMaterials"),

        @SerializedName("BlockedBySystemFault")
        BLOCKED_BY_SYSTEM_FAULT("BlockedBySystemFault")
    }

    enum class OrderTag(private val value: String) {
        @SerializedName("fastDelivery")
        FAST_DELIVERY("fastDelivery"),

        @SerializedName("secureStock")
        SECURE_STOCK("secureStock")
    }

    /**
     * The wire strings, including ReturnWithShippinCost and ReturnWithoutShippinCost, must match
     * the server exactly for the constants to deserialize.
     */
    enum class OrderItemStatus(val readableName: String) {
        @SerializedName("None")
        NONE("None"),

        @SerializedName("OutOfStock")
        OUT_OF_STOCK("OutOfStock"),

        @SerializedName("WithStock")
        WITH_STOCK("WithStock"),

        @SerializedName("ReturnWithShippinCost")
        RETURN_WITH_SHIPPIN_COST("ReturnWithShippinCost"),

        @SerializedName("ReturnWithoutShippinCost")
        RETURN_WITHOUT_SHIPPIN_COST("ReturnWithoutShippinCost"),

        @SerializedName("SuggestAlternative")
        SUGGEST_ALTERNATIVE("SuggestAlternative"),

        @SerializedName("Canceled")
        CANCELED("Canceled")
    }

    enum class CreationChannel {
        @SerializedName("Catalog")
        CATALOG,

        @SerializedName("Mail")
        MAIL,

        @SerializedName("Phone")
        PHONE

    }

    /**
     * Declaration order fixes each constant's ordinal, so reordering changes the results of
     * ordinal() and compareTo.
     */
    enum class OrderStatus(val readableName: String) {
        @SerializedName("Created")
        CREATED("Created"),

        @SerializedName("CheckingStock")
        CHECKING_STOCK("CheckingStock"),

        @SerializedName("ProcessingPayment")
        PROCESSING_PAYMENT("ProcessingPayment"),

        @SerializedName("Packaging")
        PACKAGING("Packaging"),

        @SerializedName("Awb")
        AWB("Awb"),

        @SerializedName("PreparingToDispatch")
        PREPARING_TO_DISPATCH("PreparingToDispatch"),

        @SerializedName("InTransit")
        IN_TRANSIT("InTransit"),

        @SerializedName("CollectInStore")
        COLLECT_IN_STORE("CollectInStore"),

        @SerializedName("ReadyToCollect")
        READY_TO_COLLECT("ReadyToCollect"),

        @SerializedName("Cancelled")
        CANCELLED("Cancelled"),

        @SerializedName("Returned")
        RETURNED("Returned"),

        @SerializedName("Delivered")
        DELIVERED("Delivered")
    }

    /**
     * Defaults to -1 when the key is absent.
     */
    @SerializedName("id")
    @JSONRequired
    val id: Int = -1

    @SerializedName("merchantId")
    var merchantId: Int = 0
        private set

    @SerializedName("merchantOrderId")
    var merchantOrderId: Int = 0
        private set

    @SerializedName("merchantOrderCode")
    var merchantOrderCode: String? = null
        private set

    @SerializedName("productId")
    var productId: Int = 0
        private set

    @SerializedName("price")
    var price: ProductPriceDTO? = null
        private set

    @SerializedName("isPreOrder")
    var isPreOrder: Boolean = false
        private set

    @SerializedName("orderStatus")
    var orderStatus: OrderStatus? = null
        private set

    @SerializedName("orderItemStatus")
    var orderItemStatus: OrderItemStatus? = null
        private set

    @SerializedName("isReturnAvailable")
    var isReturnAvailable: Boolean = false
        private set

    @SerializedName("returnRestriction")
    var returnRestriction: ReturnRestriction? = null
        private set

    @SerializedName("creationChannel")
    var creationChannel: CreationChannel? = null
        private set

    /**
     * Initialized to a fresh PreOrderInfoDTO, so it is non-null before deserialization runs.
     */
    @SerializedName("preOrder")
    var preOrder: PreOrderInfoDTO = PreOrderInfoDTO()
        private set

    @SerializedName("shippingService")
    var shippingService: ShippingServiceDTO? = null
        private set

    /**
     * Public setter, unlike most fields, so callers can reassign the allocation after parsing.
     */
    @SerializedName("allocation")
    var allocation: AllocationDTO? = null

    @SerializedName("customAttributes")
    var customAttributes: String? = null
        private set

    @SerializedName("attributes")
    var attributes: List<VariantAttributeDTO>? = null
        private set

    @SerializedName("promotionDetail")
    var promotionDetail: ItemPromotionDetailDTO? = null

    /**
     * The Kotlin name creditRewardDTO differs from the JSON key creditReward.
     */
    @SerializedName("creditReward")
    var creditRewardDTO: CreditRewardDTO? = null


    /**
     * Sets only the boolean flag and leaves the preOrder object unchanged, so the two are updated
     * independently.
     */
    fun setPreOrder(isPreOrder: Boolean) {
        this.isPreOrder = isPreOrder
    }

    /**
     * Replaces the pre-order info object without changing isPreOrder.
     */
    fun setPreOrder(preOrder: PreOrderInfoDTO) {
        this.preOrder = preOrder
    }

    /**
     * Gson maps this field even though it is declared after the methods; it stays null when the
     * payload has no tags key.
     */
    @SerializedName("tags")
    var tags: List<OrderTag>? = null
        private set

}
