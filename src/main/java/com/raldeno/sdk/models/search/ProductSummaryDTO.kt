/*
 * Holds one product entry from a search response, mapped from JSON by Gson through each field's
 * SerializedName key. The nested enums turn the wire strings for gender, tag and price type into
 * constants. Every field is read-only except attributes, which stays reassignable after parsing.
 * The class and its enums implement Serializable, so an instance can be passed through Java
 * serialization.
 */
package com.raldeno.sdk.models.search

import com.raldeno.sdk.apiclient.JSONRequired
import com.raldeno.sdk.models.common.ImageDTO
import com.raldeno.sdk.models.common.ProductGroupDTO
import com.raldeno.sdk.models.products.BrandDTO
import com.raldeno.sdk.models.products.CategoryDTO
import com.raldeno.sdk.models.products.ExplanationDTO
import com.raldeno.sdk.models.products.ProductAttributeDTO
import com.raldeno.sdk.models.products.PromotionsDTO
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor that Gson
 * can call. When a key is absent from the JSON, the field keeps its default: -1 for id, price,
 * priceWithoutDiscount and promotionPercentage, 0 for merchantId and quantity, empty lists for
 * collections, and NO_TAG for tag.
 */
data class ProductSummaryDTO(

        @JSONRequired
        @SerializedName("id") val id: Int = -1,

        @SerializedName("shortDescription") val shortDescription: String? = null,

        @SerializedName("gender") val gender: Gender? = null,

        @SerializedName("images") val images: List<ImageDTO> = emptyList(),

        @SerializedName("merchantId") val merchantId: Int = 0,

        @SerializedName("brand") val brand: BrandDTO? = null,

        @SerializedName("quantity") val quantity: Int = 0,

        @SerializedName("tag") val tag: Tag = Tag.NO_TAG,

        @SerializedName("availableAt") val availableAt: List<Int> = emptyList(),

        @SerializedName("price") val price: Double = -1.0,

        @SerializedName("priceWithoutDiscount") val priceWithoutDiscount: Double = -1.0,

        @SerializedName("prices") val prices: List<ProductSummaryTypedPriceDTO> = emptyList(),

        @SerializedName("currencyIsoCode") val currencyIsoCode: String? = null,

        @SerializedName("priceType") val priceType: PriceType? = null,

        @SerializedName("isExclusive") val isExclusive: Boolean = false,

        @SerializedName("labels") val labels: List<LabelDTO> = emptyList(),

        @SerializedName("categories") val categories: List<CategoryDTO> = emptyList(),

        @SerializedName("groupedEntries") val groupedEntries: ProductGroupDTO? = null,

        @SerializedName("groupedBy") val groupedBy: EntryGroupedByDTO? = null,

        @SerializedName("promotions") val promotions: List<PromotionsDTO>? = null,

        @SerializedName("promotionPercentage") val promotionPercentage: Double = -1.0,

        @SerializedName("explanation") val explanation: ExplanationDTO? = null,

        @SerializedName("attributes") var attributes: List<ProductAttributeDTO> = emptyList()


) : Serializable {

    // Gson matches the JSON string exactly against each SerializedName value, so "Woman" becomes
    // WOMAN, while "woman" matches no constant.
    enum class Gender : Serializable {
        @SerializedName("Woman")
        WOMAN,
        @SerializedName("Man")
        MAN,
        @SerializedName("Unisex")
        UNISEX,
        @SerializedName("Kid")
        KID
    }

    // A missing tag key leaves NO_TAG, the constructor default.
    enum class Tag : Serializable {
        @SerializedName("NoTag")
        NO_TAG,
        @SerializedName("NewSeason")
        NEW_SEASON,
        @SerializedName("OutOfStock")
        OUT_OF_STOCK,
        @SerializedName("ComingSoon")
        COMING_SOON,
        @SerializedName("Exclusive")
        EXCLUSIVE
    }

    // priceType is nullable, so a summary without this key keeps null rather than any of these
    // constants.
    enum class PriceType : Serializable {
        @SerializedName("FullPrice")
        FULL_PRICE,
        @SerializedName("Sale")
        SALE,
        @SerializedName("PrivateSale")
        PRIVATE_SALE
    }
}
