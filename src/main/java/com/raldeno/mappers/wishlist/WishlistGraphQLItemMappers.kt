/*
 * Converts the GraphQL response for one wishlist item into domain models. The mapper on the query
 * data reads the product fragment, settles on a merchant id, and builds a WishlistItem. Its nested
 * product, images, brand, variants and prices come from the smaller per-type mappers below, each
 * delegating to the next level of the response tree. Nullable lists are stripped of null entries
 * and replaced by empty lists when absent, so these domain collections are never null. The mappers
 * keep no state and can be called in any order.
 */
package com.raldeno.mappers.wishlist

import com.raldeno.common.extensions.toIntOrInvalid
import com.raldeno.domainmodels.brand.Brand
import com.raldeno.domainmodels.category.Category
import com.raldeno.domainmodels.image.Image
import com.raldeno.domainmodels.image.ImageGroup
import com.raldeno.domainmodels.label.Label
import com.raldeno.domainmodels.price.Price
import com.raldeno.domainmodels.price.PriceTag
import com.raldeno.domainmodels.product.ByAttribute
import com.raldeno.domainmodels.product.PreferedMerchant
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductPrice
import com.raldeno.domainmodels.product.ProductVariant
import com.raldeno.domainmodels.product.Promotions
import com.raldeno.domainmodels.variants.VariantAttribute
import com.raldeno.domainmodels.wishlist.WishlistItem
import com.raldeno.graphql.GetSpecificWishlistItemQuery
import com.raldeno.graphql.type.ProductVariantAttributeType
import com.raldeno.graphql.type.WishListItemVariantAttributeType
import com.raldeno.mappers.price.toDomain
import com.raldeno.mappers.price.toDomainBestPrice
import com.raldeno.sdk.models.price.ProductPriceDTO

/**
 * Returns null when the item, its product or the OnProduct fragment is missing. The wishlistId
 * argument is copied into the result as given.
 */
fun GetSpecificWishlistItemQuery.Data.toDomain(wishlistId: Int): WishlistItem? {
    return wishListItem?.product?.onProduct?.let { product ->
        val variants = wishListItem?.variantAttributes?.filterNotNull()
        // Declared var because the preferred-merchant fallback below may replace a merchant id
        // that converts to zero or below.
        var merchantId = wishListItem?.merchant?.id.toIntOrInvalid()
        // Without a valid merchant, fall back to the preferred merchant, matching the selected size if there is one
        if (merchantId <= 0) {
            // Example: the item has SIZE "M" and the preferred merchant lists SIZE entries ("S",
            // merchant 10) and ("M", merchant 12), so the merchant becomes 12. If no entry matches
            // "M", the preferred merchant's own id is used instead.
            val selectedSize = variants?.firstOrNull { it.type == WishListItemVariantAttributeType.SIZE }?.value
            // A missing or empty size skips the per-size lookup entirely.
            merchantId = if (!selectedSize.isNullOrEmpty()) {
                (product.preferredMerchant?.byAttribute?.filterNotNull()?.firstOrNull { it.type == ProductVariantAttributeType.SIZE && it.value == selectedSize }?.merchantId
                    ?: product.preferredMerchant?.merchantId).toIntOrInvalid()
            } else {
                // With no preferred merchant, the id is whatever toIntOrInvalid yields for null.
                product.preferredMerchant?.merchantId.toIntOrInvalid()
            }
        }
        // Quantity defaults to 1 when absent. dateCreated is kept only when the scalar arrives as
        // a String and becomes an empty string otherwise.
        WishlistItem(
            productId = product.id.toIntOrInvalid(),
            wishlistId = wishlistId,
            productName = product.shortDescription,
            productDescription = product.description,
            merchantId = merchantId,
            brandId = product.brand.id.toIntOrInvalid(),
            brandName = product.brand.name,
            quantity = wishListItem?.quantity ?: 1,
            dateCreated = (wishListItem?.dateCreated as? String).orEmpty(),
            images = product.imageGroup?.toDomain() ?: ImageGroup(),
            variantId = wishListItem?.variantId,
            price = this.fetchTargetPrice(),
            product = product.toDomain(),
        )
    }
}

fun GetSpecificWishlistItemQuery.VariantAttribute.toDomain(): VariantAttribute {
    return VariantAttribute(
        type = type.toDomain(),
        value = value,
    )
}

fun GetSpecificWishlistItemQuery.ImageGroup.toDomain(): ImageGroup {
    return ImageGroup(
        images = this.images.mapNotNull {
            // Null image entries are skipped rather than mapped.
            it?.toDomain()
        },
    )
}

fun GetSpecificWishlistItemQuery.Image.toDomain(): Image {
    // The url scalar is cast to String, and any non-String value becomes an empty string.
    return Image(
        order = order,
        size = size,
        url = url as? String ?: "",
    )
}

fun GetSpecificWishlistItemQuery.OnProduct.toDomain(): Product {
    // Missing flags default to online true and customizable or exclusive false. preferedMerchant
    // falls back to an empty PreferedMerchant, while preferedMerchantId is converted separately
    // from the same preferred merchant's id.
    return Product(
        id = id.toIntOrInvalid(),
        shortDescription = shortDescription,
        description = this.description ?: "",
        brand = this.brand.toDomain(),
        images = imageGroup?.toDomain() ?: ImageGroup(),
        gender = gender.toDomain(),
        labels = labels?.filterNotNull()?.map { it.toDomain() } ?: emptyList(),
        customizable = isCustomizable ?: false,
        categories = categories?.filterNotNull()?.map { it.toDomain() } ?: emptyList(),
        preferedMerchant = preferredMerchant?.toDomain() ?: PreferedMerchant(),
        variants = variants?.filterNotNull()?.map { it.toDomain() } ?: emptyList(),
        online = isOnline ?: true,
        exclusive = isExclusive ?: false,
        preferedMerchantId = preferredMerchant?.merchantId.toIntOrInvalid(),
    )
}

fun GetSpecificWishlistItemQuery.Brand.toDomain(): Brand {
    return Brand(
        id = this.id.toIntOrInvalid(),
        name = this.name,
    )
}

fun GetSpecificWishlistItemQuery.PreferredMerchant.toDomain(): PreferedMerchant {
    return PreferedMerchant(
        merchantId = merchantId.toIntOrInvalid(),
        byAttributes = byAttribute?.filterNotNull()?.map { it.toDomain() } ?: emptyList(),
    )
}

fun GetSpecificWishlistItemQuery.ByAttribute.toDomain(): ByAttribute {
    return ByAttribute(
        merchantId = merchantId.toIntOrInvalid(),
        type = type.toDomain(),
        value = value,
    )
}

fun GetSpecificWishlistItemQuery.Label.toDomain(): Label {
    return Label(
        id = this.id,
        name = this.name,
        priority = this.priority,
    )
}

fun GetSpecificWishlistItemQuery.Category.toDomain(): Category {
    return Category(
        id = this.id.toIntOrInvalid(),
        name = this.name,
    )
}

fun GetSpecificWishlistItemQuery.Variant.toDomain(): ProductVariant {
    // Null attribute entries are removed before mapping.
    val attributes = this.attributes.filterNotNull().map { it.toDomain() }
    // purchaseChannel is set to ADD_TO_BAG for every variant, whatever the response holds.
    return ProductVariant(
        id = this@toDomain.id,
        merchantId = this@toDomain.merchantId.toIntOrInvalid(),
        attributes = attributes,
        price = this@toDomain.price.toDomain(),
        quantity = this@toDomain.quantity,
        purchaseChannel = ProductVariant.PurchaseChannel.ADD_TO_BAG,
    )
}

fun GetSpecificWishlistItemQuery.Attribute.toDomain(): VariantAttribute {
    return VariantAttribute(
        type = type.toDomain(),
        value = value,
    )
}

fun GetSpecificWishlistItemQuery.Price.toDomain(): ProductPrice {
    // creditReward becomes -1.0 when absent and bestPrice stays null without a prices field. Each
    // tag passes through ProductPriceDTO.PriceTag.from before its own domain conversion.
    return ProductPrice(
        priceInclTaxes = priceInclTaxes,
        discountRate = discountRate.toDouble(),
        tags = this.tags?.map { ProductPriceDTO.PriceTag.from(it).toDomain() } ?: emptyList(),
        priceWithoutPromotion = this.priceWithoutPromotion,
        promotions = this.promotions?.filterNotNull()?.map { it.toDomain() } ?: emptyList(),
        creditReward = this.creditReward ?: -1.0,
        bestPrice = this.prices?.toDomainBestPrice(),
    )
}

/**
 * The id is turned into a string with toString, whatever scalar type it arrives as.
 */
fun GetSpecificWishlistItemQuery.Promotion.toDomain(): Promotions {
    return Promotions(
        id = this.id.toString(),
        displayName = this.displayName,
        price = this.price,
        promotionPercentage = this.promotionPercentage,
    )
}

fun GetSpecificWishlistItemQuery.Price.toPriceDomain(): Price {
    return Price(
        priceInclTaxes = this.priceInclTaxes,
        priceWithoutPromotion = this.priceWithoutPromotion,
        discountExclTaxes = this.discountExclTaxes.toDouble(),
        discountRate = this.discountRate.toDouble(),
        promotions = this.promotions?.filterNotNull()?.map { it.toDomain() } ?: emptyList(),
        creditReward = this.creditReward ?: -1.0,
        bestPrice = this.prices?.toDomainBestPrice(),
    )
}
