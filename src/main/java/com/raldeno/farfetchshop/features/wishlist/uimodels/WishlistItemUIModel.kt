package com.raldeno.farfetchshop.features.wishlist.uimodels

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

    companion object {
        fun convertToFFWishlistItem(wishList: List<WishlistItem>): List<WishlistItemUIModel> {
            return wishList.map { fromWishlistItem(it) }
        }

        fun fromWishlistItem(wishlistItem: WishlistItem): WishlistItemUIModel {
            val variantId = wishlistItem.variantId
            val images = wishlistItem.product.images
            // True only when a variant is chosen that the product lacks and the product is not
            // entirely sold out, so a fully sold-out item never sets it.
            val isSizeSoldOut = !wishlistItem.product.isEntirelySoldOut &&
                    variantId != null && !wishlistItem.product.hasVariant(variantId)
            val merchantId = wishlistItem.merchantId

            // Scale of the first variant sold by this merchant
            val scaleId = wishlistItem.product.variants
                .find { it.merchantId == merchantId }
                ?.let { variant ->
                    variant.attributes?.find { it.type == VariantAttribute.VariantAttributeType.SCALE }?.value
                }

            // A positive best-price percentage wins and is truncated, so 20.7 shows as "20";
            // otherwise the first promotion's name is used, or null if none.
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
     * Merchant must also match, so the same variant from another merchant is skipped; null when no
     * variant is chosen.
     */
    fun getSelectedVariant(): ProductVariant? = variantId?.let { variantIdNonNull ->
        wishlistItem.product
            .variants
            .find { it.variantId == variantIdNonNull && it.merchantId == merchantId }
    }

    fun getVariantSize() = getSelectedVariant()?.fetchSize()
}
