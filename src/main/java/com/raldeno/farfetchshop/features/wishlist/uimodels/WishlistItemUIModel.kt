/*
 * Builds the wishlist screen's item models from API data or from domain wishlist items.
 * fromWishlistItemDTO works out a variant id from the product and the item's size and merchant,
 * then hands the domain item to fromWishlistItem. convertToFFWishlistItem maps whole lists the
 * same way. fromWishlistItem derives the sold-out size flag, the size scale and the promo label.
 * getSelectedVariant and getVariantSize later look up the variant that matches both the variant id
 * and the merchant.
 */
package com.raldeno.farfetchshop.features.wishlist.uimodels

import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.mappers.product.toDomain
import com.raldeno.mappers.wishlist.toDomain
import com.raldeno.sdk.models.checkout.WishlistItemDTO
import com.raldeno.sdk.models.products.ProductDTO
import com.raldeno.sdk.models.products.VariantAttributeDTO
import com.raldeno.common.ContextProvider
import com.raldeno.domainmodels.image.ImageGroup
import com.raldeno.domainmodels.product.ProductVariant
import com.raldeno.domainmodels.variants.VariantAttribute
import com.raldeno.domainmodels.wishlist.WishlistItem
import com.raldeno.farfetchshop.R

data class WishlistItemUIModel(
    val imageProvider: ImageGroup,
    val variantId: String?,
    val isSizeSoldOut: Boolean = false,
    val merchantId: Int,
    val scaleId: String?,
    val wishlistItem: WishlistItem,
    var promoLabel: String? = null
) {
    /**
     * Declared in the class body, so it is left out of the data-class equals, hashCode, toString
     * and copy; neither factory sets it.
     */
    var priceComponentList: List<PriceComponent> = emptyList()

    companion object {
        /** Maps a wishlist item read from the API; its variant is the product's variant of the item's merchant and size. */
        fun fromWishlistItemDTO(item: WishlistItemDTO, product: ProductDTO?): WishlistItemUIModel {
            val domainProduct = product?.toDomain()
            val size = item.attributes.firstOrNull { it.type == VariantAttributeDTO.VariantAttributeDTOType.SIZE }?.value
            // Stays null when the product is null or when no variant of the item's merchant
            // reports a matching size.
            val variantId = domainProduct?.variants
                ?.firstOrNull { it.merchantId == item.merchantId && it.fetchSize() == size }
                ?.variantId
            return fromWishlistItem(item.toDomain(domainProduct, variantId))
        }

        fun convertToFFWishlistItem(wishList: List<WishlistItem>): List<WishlistItemUIModel> {
            return wishList.map { fromWishlistItem(it) }
        }

        fun fromWishlistItem(wishlistItem: WishlistItem): WishlistItemUIModel {
            val variantId = wishlistItem.variantId
            val images = wishlistItem.product.images
            // True only when the product is not wholly sold out, a variant id is set, and the
            // product has no such variant, so just that size is gone.
            val isSizeSoldOut = !wishlistItem.product.isEntirelySoldOut &&
                    variantId != null && !wishlistItem.product.hasVariant(variantId)
            val merchantId = wishlistItem.merchantId

            // Scale of the first variant sold by this merchant
            val scaleId = wishlistItem.product.variants
                .find { it.merchantId == merchantId }
                ?.let { variant ->
                    variant.attributes?.find { it.type == VariantAttribute.VariantAttributeType.SCALE }?.value
                }

            // A positive best-price percentage wins and is truncated, so 20.7 shows as "20".
            // Otherwise the label is the first promotion's displayName, or null when there are no
            // promotions.
            val promoLabel: String? =
                wishlistItem.price.bestPrice?.takeIf { it.promotionPercentage > 0.0 }?.let {
                    ContextProvider.getAppContext().getString(
                        R.string.extra_percentage_off,
                        it.promotionPercentage.toInt().toString()
                    )
                } ?: wishlistItem.price.promotions.firstOrNull()?.displayName

            return WishlistItemUIModel(
                images,
                variantId,
                isSizeSoldOut,
                merchantId,
                scaleId,
                wishlistItem,
                promoLabel
            )
        }
    }

    /**
     * Also matches on merchant, so the same variant id from another merchant is not picked.
     * Returns null when variantId is null.
     */
    fun getSelectedVariant(): ProductVariant? = variantId?.let { variantIdNonNull ->
        wishlistItem.product
            .variants
            .find { it.variantId == variantIdNonNull && it.merchantId == merchantId }
    }

    fun getVariantSize() = getSelectedVariant()?.fetchSize()
}
