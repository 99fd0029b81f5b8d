package com.raldeno.sdk.models.checkout

import com.raldeno.sdk.apiclient.JSONRequired
import com.raldeno.sdk.models.common.BagItemSummaryDTO
import com.raldeno.sdk.models.common.ImageGroupDTO
import com.raldeno.sdk.models.order.OrderItemDTO
import com.raldeno.sdk.models.price.PriceDTO
import com.raldeno.sdk.models.products.VariantAttributeDTO
import com.raldeno.sdk.models.promotion.ItemPromotionDetailDTO
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Data class representing a checkout item DTO.
 *
 * @property id The ID of the item.
 * @property checkoutOrderId The ID of the checkout order.
 * @property productId The product ID.
 * @property variantId The variant ID of the item.
 * @property price The price of the item.
 * @property quantity The quantity of the item.
 * @property productName The name of the item.
 * @property brandID The ID of the brand.
 * @property brandName The name of the brand.
 * @property images The images of the item.
 * @property merchantId The ID of the merchant.
 * @property merchantName The name of the merchant.
 * @property status The status of the item.
 * @property attributes The attributes of the item.
 * @property creationChannel The creation channel of the item.
 * @property customAttributes The custom attributes of the item.
 * @property priceSummary The price summary of the item.
 * @property promotionDetail The promotion detail of the item.
 * @property fulfillmentInfo The fulfillment info of the item.
 */
class CheckoutItemDTO : Serializable {

  /**
   * A default of -1 marks an id never filled from JSON; Gson writes it despite val.
   */
  @JSONRequired
  @Expose
  @SerializedName("id")
  val id: Int = -1

  /**
   * Same -1 sentinel as id.
   */
  @JSONRequired
  @Expose
  @SerializedName("checkoutOrderId")
  val checkoutOrderId: Int = -1

  /**
   * Defaults to 0, not -1 like the ids, so a missing product reads as zero.
   */
  @Expose
  @SerializedName("productId")
  var productId: Int = 0
    private set

  @Expose
  @SerializedName("variantId")
  var variantId: String? = null
    private set

  @Expose
  @SerializedName("price")
  var price: PriceDTO? = null
    private set

  @Expose
  @SerializedName("quantity")
  var quantity = 0
    private set

  @Expose
  @SerializedName("productName")
  var productName: String? = null
    private set

  /**
   * The JSON key is brandId; the annotation keeps it despite the brandID spelling.
   */
  @Expose
  @SerializedName("brandId")
  var brandID: Int? = null
    private set

  @Expose
  @SerializedName("brandName")
  var brandName: String? = null
    private set

  @Expose
  @SerializedName("images")
  var images: ImageGroupDTO? = null
    private set

  @Expose
  @SerializedName("merchantId")
  var merchantId: Int = 0
    private set

  @Expose
  @SerializedName("merchantName")
  var merchantName: String? = null
    private set

  @Expose
  @SerializedName("status")
  var status: CheckoutItemStatus? = null
    private set

  @Expose
  @SerializedName("attributes")
  var attributes: List<VariantAttributeDTO>? = null
    private set

  @Expose
  @SerializedName("creationChannel")
  var creationChannel: OrderItemDTO.CreationChannel? = null
    private set

  @Expose
  @SerializedName("customAttributes")
  var customAttributes: String? = null
    private set

  /**
   * The JSON key is summary, mapped here onto priceSummary.
   */
  @Expose
  @SerializedName("summary")
  var priceSummary: BagItemSummaryDTO? = null
    private set

  @Expose
  @SerializedName("promotionDetail")
  var promotionDetail: ItemPromotionDetailDTO? = null
    private set

  /**
   * The non-null default means a missing key yields an empty FulfillmentInfoDTO rather than null.
   */
  @Expose
  @SerializedName("fulfillmentInfo")
  val fulfillmentInfo: FulfillmentInfoDTO = FulfillmentInfoDTO()

  /**
   * Enum class representing the status of a checkout item.
   */
  enum class CheckoutItemStatus {
    // Wire names are camel case while constants are upper snake, so these annotations carry the
    // mapping; Gson leaves status null for unknown values.
    @SerializedName("Available")
    AVAILABLE,

    @SerializedName("NoStock")
    NO_STOCK,

    @SerializedName("NotEnoughStock")
    NOT_ENOUGH_STOCK
  }
}
