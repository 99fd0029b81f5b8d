package com.raldeno.appservice.product

import com.raldeno.appservice.category.Category
import com.raldeno.appservice.models.Image
import com.squareup.moshi.Json
import org.joda.time.DateTime
import java.io.Serializable

/** A product as its detail page shows it. */
data class Product(
    val id: String,
    val shortDescription: String? = null,
    val brandId: String? = null,
    val brandName: String? = null,
    val merchantId: String? = null,
    val designerStyleId: String? = null,
    val images: List<Image>? = null,
    val categories: List<Category>? = null,
    val labels: List<Label>? = null,
    val dragonLabels: List<DragonLabel>? = null,
    val tag: String? = null,
    val variants: List<Variant>? = null,
    val isAvailable: Boolean? = null,
    val isSizeApplicable: Boolean? = null,
    val backInStockEnabled: Boolean? = null,
    val fulfillmentDate: DateTime? = null,
    val season: Season? = null
) : Serializable {
    val name: String? get() = shortDescription
    val productId: String get() = id

    /** The season the product belongs to, e.g. AW26. */
    data class Season(val id: String?, val name: String? = null) : Serializable

    /** A label shown on the product, e.g. "New Season" or the pre-order label. */
    data class Label(val id: String?, val name: String? = null, val priority: Int? = null, val countryCode: String? = null) : Serializable

    /** A highlighted label whose contextual messages explain it when tapped. */
    data class DragonLabel(
        val id: String?,
        val text: String?,
        val contextualMessages: List<ContextualMessage>?,
        val priority: Int?
    ) : Serializable {
        data class ContextualMessage(val title: String?, val content: String?, val url: String? = null) : Serializable
    }

    /** A purchasable size of the product, described by its attributes. */
    data class Variant(
        val id: String? = null,
        val merchantId: String? = null,
        val quantity: Int? = null,
        val attributes: List<Attribute>? = null,
        val price: Price? = null
    ) : Serializable {
        /** The size's unit price, in [currency]. */
        data class Price(
            val priceInclTaxes: Double? = null,
            @Json(name = "currencyIsoCode") val currency: String? = null
        ) : Serializable

        data class Attribute(val type: Type?, val value: String?, val description: String? = null) : Serializable {
            enum class Type {
                @Json(name = "Size") SIZE,
                @Json(name = "Scale") SCALE,
                @Json(name = "SizeDescription") SIZE_DESCRIPTION,
                @Json(name = "ScaleDescription") SCALE_DESCRIPTION,
                @Json(name = "ScaleAbbreviation") SCALE_ABBREVIATION
            }
        }
    }
}
