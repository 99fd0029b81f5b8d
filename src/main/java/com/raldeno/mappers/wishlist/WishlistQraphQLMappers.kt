/*
 * Turns a wishlist query result into a domain Wishlist. Each item node whose product resolves to a
 * product gets a merchant chosen from the item, its selected size or the product. It is then
 * mapped along with its nested brand, images, categories, labels, variants and prices by the
 * extension functions below. Null lists become empty and null entries are dropped throughout. Enum
 * mappings send values they do not handle to DEFAULT.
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
import com.raldeno.domainmodels.wishlist.Wishlist
import com.raldeno.domainmodels.wishlist.WishlistItem
import com.raldeno.graphql.WishlistQuery
import com.raldeno.graphql.type.ProductGender
import com.raldeno.graphql.type.ProductVariantAttributeType
import com.raldeno.graphql.type.WishListItemVariantAttributeType
import com.raldeno.mappers.price.toDomain
import com.raldeno.sdk.models.price.ProductPriceDTO

/**
 *
 * Maps the GraphQL response objects to Domain.
 *
 */

fun WishlistQuery.WishList.toDomain() = Wishlist(
    id = id,
    items = items?.nodes?.filterNotNull()?.mapNotNull { wishlistQueryItem ->
        val product = wishlistQueryItem.product
        val onProduct = product?.onProduct
        // Items with no product, or whose product carries no OnProduct data, become null and are
        // removed by the surrounding mapNotNull, so the result can be shorter than the node list.
        if (product != null && onProduct != null) {
            val variantAttributes = wishlistQueryItem.variantAttributes?.filterNotNull()

            var merchantId = wishlistQueryItem.merchant.id.toIntOrInvalid()
            // A positive id on the item wins. Only a zero or negative result from toIntOrInvalid
            // triggers the fallback below.
            if (merchantId <= 0) {
                // Without a valid merchant on the item, use the preferred merchant of the selected size,
                // falling back to the product's preferred merchant.
                val selectedSize = variantAttributes
                    ?.firstOrNull { it.type == WishListItemVariantAttributeType.SIZE }
                    ?.value

                // For example, selected size "M" and a byAttribute entry of type SIZE, value "M",
                // merchantId "12" give 12. If no entry matches, the product-level preferred
                // merchant id is used instead. The match compares the text value exactly and
                // ignores entries of other types.
                merchantId = if (!selectedSize.isNullOrEmpty()) {
                    (onProduct.preferredMerchant?.byAttribute?.filterNotNull()
                        ?.firstOrNull { it.type == ProductVariantAttributeType.SIZE && it.value == selectedSize }
                        ?.merchantId
                        ?: onProduct.preferredMerchant?.merchantId).toIntOrInvalid()
                } else {
                    // A missing or empty size skips the per-size lookup entirely.
                    onProduct.preferredMerchant?.merchantId.toIntOrInvalid()
                }
            }

            // The item's product name comes from shortDescription. A dateCreated that is not a
            // String becomes "", and a missing image group becomes an empty ImageGroup. The price
            // comes from the item's fetchTargetPrice. The full product is also mapped, so brand
            // and images appear both on the item and inside product.
            val item = WishlistItem(
                productId = onProduct.id.toIntOrInvalid(),
                wishlistId = wishlistQueryItem.id.toIntOrInvalid(),
                productName = onProduct.shortDescription,
                productDescription = onProduct.description,
                merchantId = merchantId,
                brandId = onProduct.brand.id.toIntOrInvalid(),
                brandName = onProduct.brand.name,
                quantity = wishlistQueryItem.quantity,
                dateCreated = wishlistQueryItem.dateCreated as? String ?: "",
                images = onProduct.imageGroup?.toDomain() ?: ImageGroup(),
                variantId = wishlistQueryItem.variantId,
                price = wishlistQueryItem.fetchTargetPrice(),
                product = onProduct.toDomain()
            )

            item
        } else null
    } ?: listOf()
)

/**
 * Converts one wishlist item attribute, delegating its type to the mapping just below.
 */
fun WishlistQuery.VariantAttribute.toDomain() = VariantAttribute(
    type = type.toDomain(),
    value = value
)

/**
 * Only SIZE survives. Every other wishlist attribute type, including values unknown to the client,
 * becomes DEFAULT.
 */
fun WishListItemVariantAttributeType.toDomain() = when (this) {
    WishListItemVariantAttributeType.SIZE -> VariantAttribute.VariantAttributeType.SIZE
    else -> VariantAttribute.VariantAttributeType.DEFAULT
}

/**
 * Null images in the group are skipped.
 */
fun WishlistQuery.ImageGroup.toDomain() = ImageGroup(
    images = images.mapNotNull { it?.toDomain() }
)

/**
 * A url that is not a String becomes "".
 */
fun WishlistQuery.Image.toDomain() = Image(
    order = order,
    size = size,
    url = url as? String ?: ""
)

/**
 * When flags are absent, the product counts as online, not customizable and not exclusive.
 * preferedMerchantId repeats the merchant id held in preferedMerchant, both read from the same
 * response field.
 */
fun WishlistQuery.OnProduct.toDomain() = Product(
    id = id.toIntOrInvalid(),
    shortDescription = shortDescription,
    description = description ?: "",
    brand = brand.toDomain(),
    categories = categories?.map { it?.toDomain() }?.filterNotNull() ?: emptyList(),
    images = imageGroup?.toDomain() ?: ImageGroup(),
    gender = gender.toDomain(),
    customizable = isCustomizable ?: false,
    labels = labels?.map { it?.toDomain() }?.filterNotNull() ?: listOf(),
    preferedMerchant = preferredMerchant?.toDomain() ?: PreferedMerchant(),
    online = isOnline ?: true,
    exclusive = isExclusive ?: false,
    variants = variants?.map { it?.toDomain() }?.filterNotNull() ?: listOf(),
    preferedMerchantId = preferredMerchant?.merchantId.toIntOrInvalid()
)

fun WishlistQuery.Brand.toDomain() = Brand(
    id = id.toIntOrInvalid(),
    name = name
)

/**
 * This when has no else branch, so adding a constant to ProductGender stops compilation until it
 * is handled here. UNKNOWN__ becomes DEFAULT.
 */
fun ProductGender.toDomain() = when (this) {
    ProductGender.MAN -> Product.ProductGender.MAN
    ProductGender.WOMAN -> Product.ProductGender.WOMAN
    ProductGender.KID -> Product.ProductGender.KID
    ProductGender.UNISEX -> Product.ProductGender.UNISEX
    ProductGender.UNKNOWN__ -> Product.ProductGender.DEFAULT
}

/**
 * Per-attribute merchant overrides keep their order, minus null entries.
 */
fun WishlistQuery.PreferredMerchant.toDomain() = PreferedMerchant(
    merchantId = merchantId.toIntOrInvalid(),
    byAttributes = byAttribute?.map { it?.toDomain() }?.filterNotNull() ?: emptyList()
)

fun WishlistQuery.ByAttribute.toDomain() = ByAttribute(
    merchantId = merchantId.toIntOrInvalid(),
    type = type.toDomain(),
    value = value
)

/**
 * Six types map one to one. Anything else, including unknown values, becomes DEFAULT.
 */
fun ProductVariantAttributeType.toDomain() = when (this) {
    ProductVariantAttributeType.SIZE -> VariantAttribute.VariantAttributeType.SIZE
    ProductVariantAttributeType.SIZE_DESCRIPTION -> VariantAttribute.VariantAttributeType.SIZE_DESCRIPTION
    ProductVariantAttributeType.SCALE -> VariantAttribute.VariantAttributeType.SCALE
    ProductVariantAttributeType.SCALE_DESCRIPTION -> VariantAttribute.VariantAttributeType.SCALE_DESCRIPTION
    ProductVariantAttributeType.SCALE_ABBREVIATION -> VariantAttribute.VariantAttributeType.SCALE_ABBREVIATION
    ProductVariantAttributeType.SIZE_ORDER -> VariantAttribute.VariantAttributeType.SIZE_ORDER
    else -> VariantAttribute.VariantAttributeType.DEFAULT
}

fun WishlistQuery.Label.toDomain() = Label(
    id = id,
    name = name,
    priority = priority
)

fun WishlistQuery.Category.toDomain() = Category(
    id = id.toIntOrInvalid(),
    name = name
)

/**
 * purchaseChannel is always ADD_TO_BAG, whatever the response holds. Null attributes are dropped.
 */
fun WishlistQuery.Variant.toDomain() =
    ProductVariant(
        id = id,
        merchantId = merchantId.toIntOrInvalid(),
        attributes = attributes.map { it?.toDomain() }.filterNotNull(),
        price = price.toDomain(),
        quantity = quantity,
        purchaseChannel = ProductVariant.PurchaseChannel.ADD_TO_BAG
    )

/**
 * Variant attributes reuse the ProductVariantAttributeType mapping, unlike wishlist item
 * attributes, which keep only SIZE.
 */
fun WishlistQuery.Attribute.toDomain() =
    VariantAttribute(
        type = type.toDomain(),
        value = value
    )

/**
 * discountInclTaxes is the saving from the promotion. For example, 120.0 without promotion and 90.0
 * with taxes gives 30.0. A missing creditReward becomes -1.0.
 */
fun WishlistQuery.Price.toDomain() = ProductPrice(
    priceInclTaxes = priceInclTaxes,
    discountRate = discountRate,
    discountInclTaxes = priceWithoutPromotion - priceInclTaxes,
    tags = tags?.filterNotNull()?.map { priceTag -> ProductPriceDTO.PriceTag.from(priceTag).toDomain() } ?: emptyList(),
    priceWithoutPromotion = priceWithoutPromotion,
    promotions = promotions?.mapNotNull { it?.toDomain() } ?: emptyList(),
    creditReward = creditReward ?: -1.0,
    bestPrice = prices?.filterNotNull()?.toDomain()
)

/**
 * The id is turned into text with toString, so the domain id is a String whatever its type in the
 * response.
 */
fun WishlistQuery.Promotion.toDomain() =
    Promotions(
        id = id.toString(),
        displayName = displayName,
        price = price,
        promotionPercentage = promotionPercentage
    )

fun WishlistQuery.Price.toPriceDomain() = Price(
    priceInclTaxes = priceInclTaxes,
    discountRate = discountRate,
    priceWithoutPromotion = priceWithoutPromotion,
    discountExclTaxes = discountExclTaxes,
    promotions = promotions?.mapNotNull { it?.toDomain() } ?: listOf(),
    creditReward = creditReward ?: -1.0,
    bestPrice = prices?.filterNotNull()?.toDomain()
)
