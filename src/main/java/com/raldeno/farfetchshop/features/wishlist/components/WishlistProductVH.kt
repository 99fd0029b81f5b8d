/*
 * Binds one wishlist entry into a design-system product card: image, labels, price, size text,
 * sold-out state, row progress and click handlers. The price area is Compose content, and tapping
 * its best-price component sets a holder-level state flag. While that flag is true the same
 * content also shows a bottom sheet, whose buttons clear the flag and report tracking events. User
 * actions go to the WishlistAdapterListener passed in, and the other dependencies come from
 * DIFactory unless passed explicitly.
 */
package com.raldeno.farfetchshop.features.wishlist.components

import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf

import com.raldeno.branding.ds.cards.DSWishlistProductCard
import com.raldeno.branding.ds.compose.priceview.DSPriceComponent
import com.raldeno.branding.ds.compose.priceview.DSPriceView
import com.raldeno.branding.ds.compose.priceview.DSPriceViewState
import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.images.ImageLoader
import com.raldeno.domain.usecase.price.GetModalBestPriceUseCase
import com.raldeno.domain.usecase.product.IsProductInBagUseCase
import com.raldeno.domainmodels.price.PriceType
import com.raldeno.domainmodels.variants.VariantAttribute
import com.raldeno.domainmodels.wishlist.WishlistItem
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.features.wishlist.WishlistItemsAdapter
import com.raldeno.farfetchshop.features.wishlist.WishlistTrackingEvents
import com.raldeno.farfetchshop.features.wishlist.uimodels.WishlistItemUIModel
import com.raldeno.farfetchshop.helpers.ProductHelper
import com.raldeno.farfetchshop.utils.ProductUtils
import com.raldeno.mappers.price.toDS

/**
 * Each default looks the dependency up through DIFactory and runs checkInstance on the result; the
 * !! throws if the lookup gave null or an object of another type.
 */
class WishlistProductVH(
    val parent: ViewGroup,
    private val isProductInBagUseCase: IsProductInBagUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(IsProductInBagUseCase::class.java) as? IsProductInBagUseCase)
            .also { DIFactory.checkInstance(it, IsProductInBagUseCase::class.java) }!!,
    private val codeGuardsService: CodeGuardsService =
        (DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService)
            .also { DIFactory.checkInstance(it, CodeGuardsService::class.java) }!!,
    private val listener: WishlistItemsAdapter.WishlistAdapterListener
) : WishlistItemsAdapter.WishlistCellVH(
    DSWishlistProductCard(parent.context)
) {
    // Belongs to the holder, not the item, and is read inside the price content, so setting it
    // recomposes that content with or without the sheet.
    private val bestPriceSheetVisible = mutableStateOf(false)

    fun bind(
        item: WishlistItemsAdapter.WishlistItemData,
        isOneSizeProduct: Boolean,
        imageLoader: ImageLoader,
        ids: Set<Int>,
        ctaButtonText: String?,
        tabId: Int
    ) {
        (itemView as? DSWishlistProductCard)?.run {
            val product = item.itemPair.wishlistItem.product
            val images = item.itemPair.wishlistItem.images
            imageLoader.load(images)
                .placeholder(com.raldeno.branding.R.drawable.ffb_product_placeholder)
                .into(productImage)
            setProductLabel(ProductHelper.getProductLabel(product))
            setBrand(product.brand.name)

            // The promo label wins when the promo switch is on and the label has text; otherwise
            // the one-left text appears only for a product with one item left, and null otherwise.
            setSecondaryLabel(
                if (codeGuardsService.isAutoAppliedPromoEnabled && !item.itemPair.promoLabel.isNullOrBlank()) {
                    item.itemPair.promoLabel
                } else {
                    if(ProductUtils.isOneLeftInStock(product)) {
                        R.string.product_detail_size_one_left_stock.getString()
                    } else null
                }
            )

            // Price is hidden when the whole product is out of stock or when the chosen size is
            // sold out.
            if (ProductUtils.isOutOfStock(product) || item.itemPair.isSizeSoldOut) {
                hidePriceComposeView()
            } else {
                val price = item.itemPair.wishlistItem.priceComponentList
                // The callback gets the code of the tapped price component; only BEST_PRICE opens
                // the sheet and sends the tracking event.
                val priceViewState = price.toDS { code ->
                    if (code == PriceType.BEST_PRICE) {
                        bestPriceSheetVisible.value = true
                        listener.trackVHInteraction(WishlistTrackingEvents.OpenBestPriceBottomSheet(item.itemPair.wishlistItem))
                    }
                }.let {
                    // The promo switch picks the simplified horizontal layout over the plain
                    // horizontal one.
                    if (codeGuardsService.isAutoAppliedPromoEnabled)
                        DSPriceViewState.DSPriceSimplificationViewHorizontal(it)
                    else
                        DSPriceViewState.DSPriceViewHorizontal(it)
                }
                priceViewCompose.setContent {
                    // The sheet's price text is computed from the same price list on each
                    // composition while the flag is true.
                    if (bestPriceSheetVisible.value) {
                        bestPriceBottomSheet(GetModalBestPriceUseCase()(price), item.itemPair.wishlistItem)
                    }
                    DSPriceView(priceViewState)
                }
                showPriceComposeView()
            }
            // One-size products get the fixed one-size text. Otherwise the variant matching
            // variantId is looked up: if it exists, its size description is formatted in, even if
            // that value is null; if none matches, the no-size text is used.
            val sizeProduct = if (!isOneSizeProduct) {
                val variant = product.variants
                    .firstOrNull {
                        it.variantId == item.itemPair.variantId
                    }
                val sizeDescription = variant
                    ?.attributes?.firstOrNull {
                        it.type == VariantAttribute.VariantAttributeType.SIZE_DESCRIPTION
                    }
                variant?.let { context.getString(R.string.wishlist_cell_size_text, sizeDescription?.value) }
                    ?: context.getString(R.string.wishlist_cell_no_size_text)
            } else {
                context.getString(R.string.wishlist_cell_one_size)
            }

            setSize(sizeProduct)
            setProductDescription(product.shortDescription)
            setAddToBagButton(ctaButtonText)

            val editedText = context.getString(R.string.sold_out_label)
            // The sold-out action shows when no variant was chosen or the product still has that
            // variant.
            val showButton =
                item.itemPair.variantId.let { it == null || product.hasVariant(it) }

            setLabelOutOfStock(
                editedText,
                product.isEntirelySoldOut,
                showButton
            )

            // remove row in progress
            if (ids.contains(item.itemPair.wishlistItem.wishlistId)) {
                // ids holds wishlist ids whose removal is running. The else branch clears progress
                // only when the card is currently loading, so a rebound card drops progress left
                // from its earlier item.
                showRowProgress(R.string.wishlist_item_remove_progress_text, true)
            } else if (isLoading) {
                hideRowProgress()
            }
            // add to bag in progress
            if (item.isLoading) {
                // Runs after the removal check, so for an item in both states this call is the
                // last one made.
                showRowProgress(-1, true)
            }

            // Set listeners
            setOnAddToBagListener { listener.onAddToBagClickListener(item.itemPair) }
            setOnRemoveFromWishlistListener { listener.onRemoveClickListener(item.itemPair) }
            // Combining product id and tab id gives the same product distinct shared-element names
            // in different tabs, e.g. product 123 in tab 1 becomes "123_1".
            productImage.transitionName = "${product.productId}_$tabId"
            setOnClickListener {
                listener.onItemClickListener(
                    product, item.itemPair.merchantId, item.itemPair.variantId, productImage, item.itemPair.scaleId
                )
            }
        }
    }

    // Composes the best-price sheet inside the app theme. Add to bag closes the sheet, tracks
    // "addToBag" and sends a UI model built from the WishlistItem to the add-to-bag listener.
    // Dismissing closes the sheet and tracks "close".
    @Composable
    private fun bestPriceBottomSheet(bestPrice: String, item: WishlistItem){
        RaldenoComposeTheme {
            BurberryBestPriceBottomSheet(
                fromLocation = R.string.wishlist_best_price_based_on.getString(),
                secondaryLabel = R.string.wishlist_best_price_you_wear.getString(),
                priceComponent = bestPrice,
                primaryButtonText = R.string.wishlist_best_price_add_to_bag.getString(),
                onPrimaryButtonHandler = {
                    bestPriceSheetVisible.value = false
                    listener.trackVHInteraction(WishlistTrackingEvents.BestPriceBottomSheetInteraction(item, "addToBag"))
                    listener.onAddToBagClickListener(WishlistItemUIModel.fromWishlistItem(item))
                },
                priceMetaData = item.priceComponentList,
                onDismissHandler = {
                    bestPriceSheetVisible.value = false
                    listener.trackVHInteraction(WishlistTrackingEvents.BestPriceBottomSheetInteraction(item, "close"))
                }
            )
        }
    }
}
