/*
 * Turns a wishlist GraphQL query result into the SDK's checkout and product DTOs. WishList.toDto
 * is the entry point and hands each non-null node to Node.toDto, which calls the smaller mappers
 * for product, brand, variants, prices, images and attributes. String ids become ints through
 * toIntOrInvalid. Nullable lists collapse to empty lists through mapNonNullItems, and missing
 * optional scalars get fixed defaults.
 */
package com.raldeno.mappers.wishlist

import com.raldeno.common.extensions.toIntOrInvalid
import com.raldeno.graphql.WishlistQuery
import com.raldeno.graphql.type.ProductGender
import com.raldeno.graphql.type.ProductVariantAttributeType
import com.raldeno.graphql.type.WishListItemVariantAttributeType
import com.raldeno.farfetchshop.extensions.toVariantAttributeType
import com.raldeno.sdk.models.checkout.WishlistDTO
import com.raldeno.sdk.models.checkout.WishlistItemDTO
import com.raldeno.sdk.models.common.ImageDTO
import com.raldeno.sdk.models.common.ImageGroupDTO
import com.raldeno.sdk.models.price.PriceDTO
import com.raldeno.sdk.models.price.ProductPriceDTO
import com.raldeno.sdk.models.products.BrandDTO
import com.raldeno.sdk.models.products.ByAttributeDTO
import com.raldeno.sdk.models.products.CategoryDTO
import com.raldeno.sdk.models.products.PreferedMerchantDTO
import com.raldeno.sdk.models.products.ProductDTO
import com.raldeno.sdk.models.products.ProductVariantDTO
import com.raldeno.sdk.models.products.PromotionsDTO
import com.raldeno.sdk.models.products.VariantAttributeDTO
import com.raldeno.sdk.models.search.LabelDTO

// Skips null elements; a null source yields an empty list.
fun <T, R> Iterable<T?>?.mapNonNullItems(transform: (T) -> R): List<R> =
    this?.filterNotNull()?.map(transform) ?: listOf()

/**
 * count is taken from totalCount, not from the filtered list, so it can be larger than items.size
 * once null nodes and items whose product is null are dropped.
 */
fun WishlistQuery.WishList.toDto(): WishlistDTO {
    return WishlistDTO(
        id = id,
        count = items?.totalCount ?: 0,
        items = items?.nodes?.filterNotNull()
            ?.map { node ->
                node.toDto()
            }?.filter { it.product != null } ?: listOf()
    )
}

fun WishlistQuery.Node.toDto(): WishlistItemDTO {
    // Uses the node's merchant, falling back to the preferred merchant for the selected size.
    fun List<WishlistQuery.VariantAttribute?>?.getMerchantId(): Int {
        // The value of the first SIZE attribute, or null if the list is null or has no SIZE entry.
        val sizeValue = this?.firstOrNull {
            it?.type == WishListItemVariantAttributeType.SIZE
        }?.value
        // The node's own merchant wins; the preferred-merchant fallback below runs only when the
        // parsed id is not positive.
        var merchantId = this@toDto.merchant.id.toIntOrInvalid()
        if (merchantId <= 0) {
            if (!sizeValue.isNullOrEmpty()) {
                // Example: size "M", preferred merchant 5, byAttribute entries (SIZE,"S",10) and
                // (SIZE,"M",12) give 12; with no "M" entry the result falls back to 5.
                merchantId =
                    (this@toDto.product?.onProduct?.preferredMerchant?.byAttribute?.filterNotNull()
                        ?.firstOrNull {
                            (it.type == ProductVariantAttributeType.SIZE) && (it.value == sizeValue)
                        }?.merchantId
                        ?: this@toDto.product?.onProduct?.preferredMerchant?.merchantId).toIntOrInvalid()
            } else {
                // With no size selected, only the preferred merchant's own id is used.
                merchantId =
                    this@toDto.product?.onProduct?.preferredMerchant?.merchantId.toIntOrInvalid()
            }
        }
        return merchantId
    }

    // The raw string id is compared with each variant's merchantId string, and the first promotion
    // of the first matching variant supplies the label. Null input, no matching variant or no
    // promotions all give null.
    fun getPromotionName(merchantId: String?): String? {
        if (merchantId == null) return null
        var promotionName: String? = null
        this.product?.onProduct?.variants?.firstOrNull {
            it?.merchantId == merchantId
        }?.promotions?.getOrNull(0)?.let {
            promotionName = it.displayName
        }
        return promotionName
    }

    val onProduct = this.product?.onProduct
    // Only nodes whose product resolves to OnProduct are mapped in full.
    return if (onProduct != null) {
        // Filtered once, then reused for both the merchant lookup and the attributes list.
        val variantAttributes = this.variantAttributes?.filterNotNull()
        val merchantId = variantAttributes.getMerchantId()
        // promoLabel is looked up with the preferred merchant's id, not the merchantId resolved
        // above, so the two can point at different merchants.
        WishlistItemDTO(
            id = this.id.toIntOrInvalid(),
            productId = onProduct.id.toIntOrInvalid(),
            productName = onProduct.shortDescription,
            productDescription = onProduct.description,
            merchantId = merchantId,
            brandId = onProduct.brand.id.toIntOrInvalid(),
            brandName = onProduct.brand.name,
            quantity = this.quantity,
            dateCreated = this.dateCreated as? String ?: "",
            attributes = variantAttributes.mapNonNullItems { it.toDto() },
            images = onProduct.imageGroup?.toDto() ?: ImageGroupDTO(),
            price = fetchTargetPrice().toDto(),
            product = onProduct.toDto(),
            promoLabel = getPromotionName(onProduct.preferredMerchant?.merchantId)
        )
    } else {
        // A node without an OnProduct becomes a default item; WishList.toDto then drops it if its
        // product is null.
        WishlistItemDTO()
    }
}

/**
 * Defaults when fields are absent: description is "", isCustomizable false, isOnline true and
 * isExclusive false. preferedMerchantId is parsed separately from the nested preferedMerchant DTO.
 */
fun WishlistQuery.OnProduct.toDto(): ProductDTO {
    return ProductDTO(
        id = id.toIntOrInvalid(),
        shortDescription = shortDescription,
        description = description ?: "",
        brand = brand.toDto(),
        images = imageGroup?.toDto() ?: ImageGroupDTO(),
        gender = gender.toDtoGender(),
        isCustomizable = isCustomizable ?: false,
        preferedMerchant = preferredMerchant?.toDto() ?: PreferedMerchantDTO(),
        preferedMerchantId = preferredMerchant?.merchantId.toIntOrInvalid(),
        isOnline = isOnline ?: true,
        isExclusive = isExclusive ?: false,
        labels = labels.mapNonNullItems { it.toDto() },
        categories = categories.mapNonNullItems { it.toDto() },
        variants = variants.mapNonNullItems { it.toDto() }
    )
}

fun WishlistQuery.Brand.toDto(): BrandDTO = BrandDTO(
    id = id.toIntOrInvalid(),
    name = name
)

/**
 * purchaseChannel is always ADD_TO_BAG, whatever the source data says.
 */
fun WishlistQuery.Variant.toDto(): ProductVariantDTO = ProductVariantDTO(
    merchantId = merchantId.toIntOrInvalid(),
    price = price.asProductPriceEntity(),
    quantity = quantity,
    purchaseChannel = ProductVariantDTO.PurchaseChannel.ADD_TO_BAG,
    attributes = attributes.mapNonNullItems { it.toDto() }
)

/**
 * The id stays a string here, unlike the other ids, which go through toIntOrInvalid.
 */
fun WishlistQuery.Promotion.toDto(): PromotionsDTO = PromotionsDTO(
    id = id.toString(),
    displayName = displayName,
    price = price,
    promotionPercentage = promotionPercentage
)

fun WishlistQuery.Attribute.toDto(): VariantAttributeDTO = VariantAttributeDTO(
    type = type.toVariantAttributeType(),
    value = value
)

fun WishlistQuery.PreferredMerchant.toDto(): PreferedMerchantDTO = PreferedMerchantDTO(
    merchantId = merchantId.toIntOrInvalid(),
    byAttributes = byAttribute.mapNonNullItems { it.toDto() }
)

fun WishlistQuery.ByAttribute.toDto(): ByAttributeDTO = ByAttributeDTO(
    merchantId = merchantId.toIntOrInvalid(),
    type = type.toVariantAttributeType(),
    value = value
)

fun WishlistQuery.Category.toDto(): CategoryDTO = CategoryDTO(
    id = id.toIntOrInvalid(),
    name = name
)

fun WishlistQuery.Label.toDto(): LabelDTO = LabelDTO(
    id = id,
    name = name,
    priority = priority
)

fun WishlistQuery.ImageGroup.toDto(): ImageGroupDTO = ImageGroupDTO(
    images = images.mapNonNullItems { it.toDto() }
)

/**
 * A url that is not a String becomes "".
 */
fun WishlistQuery.Image.toDto(): ImageDTO = ImageDTO(
    order = order,
    url = url as? String ?: "",
    size = size
)

fun WishlistQuery.VariantAttribute.toDto(): VariantAttributeDTO = VariantAttributeDTO(
    type = type.toVariantAttributeType(),
    value = value
)

/**
 * A missing tags list becomes empty, but a missing promotions list stays null. creditReward falls
 * back to -1.0.
 */
fun WishlistQuery.Price.asPriceEntity(): PriceDTO = PriceDTO(
    priceWithoutPromotion = priceWithoutPromotion,
    priceInclTaxes = priceInclTaxes,
    discountRate = discountRate,
    discountExclTaxes = discountExclTaxes,
    tags = tags?.filterNotNull()?.map { ProductPriceDTO.PriceTag.from(it) } ?: listOf(),
    promotions = promotions?.filterNotNull()?.map { it.toDto() },
    creditReward = creditReward ?: -1.0
)

/**
 * Same field mapping as asPriceEntity, but builds the ProductPriceDTO that variants need.
 */
fun WishlistQuery.Price.asProductPriceEntity(): ProductPriceDTO = ProductPriceDTO(
    priceWithoutPromotion = priceWithoutPromotion,
    discountRate = discountRate,
    discountExclTaxes = discountExclTaxes,
    tags = tags?.filterNotNull()?.map { ProductPriceDTO.PriceTag.from(it) } ?: listOf(),
    promotions = promotions?.filterNotNull()?.map { it.toDto() },
    creditReward = creditReward ?: -1.0,
    priceInclTaxes = priceInclTaxes
)

fun ProductGender.toDtoGender(): ProductDTO.ProductGender = when (this) {
    ProductGender.MAN -> ProductDTO.ProductGender.MAN
    ProductGender.WOMAN -> ProductDTO.ProductGender.WOMAN
    ProductGender.KID -> ProductDTO.ProductGender.KID
    ProductGender.UNISEX -> ProductDTO.ProductGender.UNISEX
    // The generated UNKNOWN__ constant maps to DEFAULT, so values this mapping does not list never
    // reach the DTO as themselves.
    ProductGender.UNKNOWN__ -> ProductDTO.ProductGender.DEFAULT
}

/**
 * Only SIZE keeps its meaning; every other wishlist attribute type becomes DEFAULT.
 */
fun WishListItemVariantAttributeType.toVariantAttributeType(): VariantAttributeDTO.VariantAttributeDTOType = when (this) {
    WishListItemVariantAttributeType.SIZE -> VariantAttributeDTO.VariantAttributeDTOType.SIZE
    else -> VariantAttributeDTO.VariantAttributeDTOType.DEFAULT
}
