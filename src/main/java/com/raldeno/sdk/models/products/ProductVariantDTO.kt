package com.raldeno.sdk.models.products

import com.raldeno.sdk.models.common.MeasurementDTO
import com.raldeno.sdk.models.price.ProductPriceDTO
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Product Variant.
 *
 * @property id Variant ID
 * @property merchantId Merchant ID
 * @property attributes List of Attributes
 * @property price Product Price Object
 * @property quantity Quantity Available
 * @property availableAt List of Distribution Centers where the variant is available
 * @property purchaseChannel [PurchaseChannel]
 * @property measurements It is possible to obtain the measurements for each size of the product, sized products are: clothing, shoes and bags.
 * See more on [PromotionsDTO]
 */
data class ProductVariantDTO(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("merchantId")
    val merchantId: Int = 0,
    @SerializedName("attributes")
    val attributes: List<VariantAttributeDTO> = listOf(),
    @SerializedName("price")
    val price: ProductPriceDTO = ProductPriceDTO(),
    @SerializedName("quantity")
    val quantity: Int = 0,
    @SerializedName("availableAt")
    val availableAt: List<Int> = listOf(),
    @SerializedName("purchaseChannel")
    val purchaseChannel: PurchaseChannel = PurchaseChannel.NONE,
    @SerializedName("measurements")
    val measurements: List<MeasurementDTO> = listOf(),
    @SerializedName("promotions")
    val promotions: List<PromotionsDTO> = listOf(),
) : Serializable {
    /**
     * Gson reads and writes these by their SerializedName strings, so renaming a constant keeps
     * the wire format, but changing a string breaks matching.
     */
    enum class PurchaseChannel {
        @SerializedName("AddToBag")
        ADD_TO_BAG,
        @SerializedName("EmailOnly")
        EMAIL_ONLY,
        @SerializedName("PhoneOnly")
        PHONE_ONLY,
        @SerializedName("SuperCatalog")
        SUPER_CATALOG,
        /**
         * Constructor default for purchaseChannel. It has no SerializedName, so Gson matches it
         * only by its constant name.
         */
        NONE
    }
}
