@file:JvmName("LegacyModelMappers")

package com.raldeno.mappers.legacy

import com.raldeno.domainmodels.price.PriceTag
import com.raldeno.mappers.image.toDomain
import com.raldeno.mappers.product.toDomain
import com.raldeno.sdk.models.common.ImageGroupDTO
import com.raldeno.sdk.models.products.ProductDTO
import com.raldeno.sdk.models.products.ProductVariantDTO
import com.raldeno.sdk.models.products.VariantMeasurementDTO
import com.raldeno.sdk.provider.GsonProvider

/** The DTO form of an old sdk model: both share the API's JSON shape. */
fun <T> asDTO(legacyModel: Any, dtoClass: Class<T>): T =
    GsonProvider.getInstance().let { it.fromJson(it.toJson(legacyModel), dtoClass) }

/** The domain product of an old sdk product. */
fun toDomainProduct(product: com.raldeno.sdk.models.products.Product): com.raldeno.domainmodels.product.Product =
    asDTO(product, ProductDTO::class.java).toDomain()

/**
 * A null list gives null; otherwise each measurement is converted on its own and the order is
 * kept.
 */
fun toMeasurementDTOs(measurements: List<com.raldeno.sdk.models.products.VariantMeasurement>?): List<VariantMeasurementDTO>? =
    measurements?.map { asDTO(it, VariantMeasurementDTO::class.java) }

fun toDomainVariant(variant: com.raldeno.sdk.models.products.ProductVariant?): com.raldeno.domainmodels.product.ProductVariant? =
    variant?.let { asDTO(it, ProductVariantDTO::class.java).toDomain() }

fun toDomainImageGroup(images: com.raldeno.sdk.models.common.ImageGroup?): com.raldeno.domainmodels.image.ImageGroup? =
    images?.let { asDTO(it, ImageGroupDTO::class.java).toDomain() }

/**
 * The order is kept and duplicates are not merged, e.g. [VAT, PRIVATE_SALE] gives
 * [VALUE_ADDED_TAX, PRIVATE_SALE].
 */
fun toDomainPriceTags(tags: List<com.raldeno.sdk.models.price.ProductPrice.PriceTag>): ArrayList<PriceTag> =
    tags.mapTo(ArrayList()) {
        // The when has no else, so this compiles only while these five cases cover every sdk tag.
        when (it) {
            com.raldeno.sdk.models.price.ProductPrice.PriceTag.PRIVATE_SALE -> PriceTag.PRIVATE_SALE
            com.raldeno.sdk.models.price.ProductPrice.PriceTag.REGULAR_SALE -> PriceTag.REGULAR_SALE
            com.raldeno.sdk.models.price.ProductPrice.PriceTag.VAT -> PriceTag.VALUE_ADDED_TAX
            com.raldeno.sdk.models.price.ProductPrice.PriceTag.DDP -> PriceTag.DELIVERED_DUTY_PAID
            com.raldeno.sdk.models.price.ProductPrice.PriceTag.DAP -> PriceTag.DELIVERED_AT_PLACE
        }
    }
