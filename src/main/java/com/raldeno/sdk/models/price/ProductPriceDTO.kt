/*
 * Price data for one product: amounts with and without taxes, discount, tax rate, promotions,
 * reward and a list of typed prices, read from JSON by Gson through the serialized names. The
 * class is Serializable. Equality and hashing are written by hand over the same subset of fields,
 * so the two stay consistent. Tags map to the nested PriceTag enum, whose lookup falls back to
 * REGULAR_SALE for text it does not know.
 */
package com.raldeno.sdk.models.price

import com.raldeno.sdk.models.products.PromotionsDTO
import com.raldeno.sdk.models.search.ProductSummaryTypedPriceDTO
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * When an argument is omitted, every Double amount defaults to -1.0, countryId to 0,
 * currencyIsoCode and promotions to null, and tags and prices to empty lists.
 */
data class ProductPriceDTO(
    @SerializedName("currencyIsoCode")
    val currencyIsoCode: String? = null,

    @SerializedName("countryId")
    val countryId: Int = 0,

    @SerializedName("priceExclTaxes")
    val priceExclTaxes: Double = -1.0,

    @SerializedName("priceInclTaxes")
    val priceInclTaxes: Double = -1.0,

    @SerializedName("discountExclTaxes")
    val discountExclTaxes: Double = -1.0,

    @SerializedName("discountInclTaxes")
    val discountInclTaxes: Double = -1.0,

    @SerializedName("discountRate")
    val discountRate: Double = -1.0,

    @SerializedName("taxesRate")
    val taxesRate: Double = -1.0,

    @SerializedName("taxesValue")
    val taxesValue: Double = -1.0,

    @SerializedName("tags")
    val tags: List<PriceTag> = emptyList(),

    @SerializedName("priceWithoutPromotion")
    val priceWithoutPromotion: Double = -1.0,

    @SerializedName("promotions")
    val promotions: List<PromotionsDTO>? = null,

    @SerializedName("creditReward")
    val creditReward: Double = -1.0,

    @SerializedName(value = "prices")
    val prices: List<ProductSummaryTypedPriceDTO> = emptyList()
) : Serializable {

    // creditReward and prices take no part in equality or hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact runtime classes are compared, so null or any other type returns false before the
        // cast below.
        if (ProductPriceDTO::class.java != other?.javaClass) return false
        other as ProductPriceDTO
        if (currencyIsoCode != other.currencyIsoCode) return false
        if (countryId != other.countryId) return false
        if (priceExclTaxes != other.priceExclTaxes) return false
        if (priceInclTaxes != other.priceInclTaxes) return false
        if (discountExclTaxes != other.discountExclTaxes) return false
        if (discountInclTaxes != other.discountInclTaxes) return false
        if (discountRate != other.discountRate) return false
        if (taxesRate != other.taxesRate) return false
        if (taxesValue != other.taxesValue) return false
        // List equality is element by element and depends on order, so the same tags in a
        // different order are unequal.
        if (tags != other.tags) return false
        if (priceWithoutPromotion != other.priceWithoutPromotion) return false
        if (promotions != other.promotions) return false
        return true
    }

    override fun hashCode(): Int {
        // A null currency counts as 0, and each later field multiplies the running value by 31
        // before adding. For example, with a null currency and countryId 5, result is 5 after the
        // next line.
        var result = currencyIsoCode?.hashCode() ?: 0
        result = 31 * result + countryId
        result = 31 * result + priceExclTaxes.hashCode()
        result = 31 * result + priceInclTaxes.hashCode()
        result = 31 * result + discountExclTaxes.hashCode()
        result = 31 * result + discountInclTaxes.hashCode()
        result = 31 * result + discountRate.hashCode()
        result = 31 * result + taxesRate.hashCode()
        result = 31 * result + taxesValue.hashCode()
        result = 31 * result + tags.hashCode()
        result = 31 * result + priceWithoutPromotion.hashCode()
        // Null promotions hash to 0, while an empty list hashes to 1, matching equals, which also
        // treats them as different.
        result = 31 * result + (promotions?.hashCode() ?: 0)
        return result
    }

    /**
     * Gson reads tags through the SerializedName annotations, while the constructor string is used
     * only by from().
     */
    enum class PriceTag(private val value: String) {
        @SerializedName("RegularSale")
        REGULAR_SALE("RegularSale"),

        @SerializedName("PrivateSale")
        PRIVATE_SALE("PrivateSale"),

        @SerializedName("VipPrivateSale")
        VIP_PRIVATE_SALE("VipPrivateSale"),

        @SerializedName("DDP")
        DDP("DDP"),

        @SerializedName("VAT")
        VAT("VAT"),

        @SerializedName("DAP")
        DAP("DAP"),

        @SerializedName("FTA")
        FTA("FTA"),

        @SerializedName("DDU")
        DDU("DDU");

        companion object {
            fun from(rawValue: String): PriceTag {
                // Matching is exact and case-sensitive, so unknown text such as "vat" or "XYZ"
                // yields REGULAR_SALE instead of an error.
                return PriceTag.values().find { it.value == rawValue } ?: REGULAR_SALE
            }
        }
    }
}
