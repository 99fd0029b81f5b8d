/*
 * Adapts wishlist products into a header/footer recycler list, keeping each product's UI model
 * paired with a loading flag in WishlistItemData. At bind time it decides whether the product is
 * one-size for the saved merchant and picks the call-to-action text, then passes these to the view
 * holder. Every holder also gets the shared loadingProductIds set and the tab position. Loading,
 * reset and update calls all route through updateItemLoadingState, which replaces the matching
 * entry and redraws its row, while removeWishlistItem drops an entry and its product id from the
 * loading set.
 */
package com.raldeno.farfetchshop.features.wishlist

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.images.ImageLoader
import com.raldeno.domain.usecase.product.IsProductInBagUseCase
import com.raldeno.domain.usecase.product.IsProductOneSizeUseCase
import com.raldeno.domainmodels.product.Product
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.features.wishlist.components.WishlistProductVH
import com.raldeno.farfetchshop.features.wishlist.uimodels.WishlistItemUIModel
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFHeaderFooterRecyclerAdapter

/**
 * Wishlist ItemsAdapter class responsible for display the item products
 */

class WishlistItemsAdapter(
    context: Context?,
    imageLoader: ImageLoader?,
    val listener: WishlistAdapterListener,
    private val tabPosition: Int,
    // Defaults are resolved through the DI factory and checked before use
    private val isProductInBagUseCase: IsProductInBagUseCase = (DIFactory.factoryStrategy.getInstanceOf(IsProductInBagUseCase::class.java) as? IsProductInBagUseCase).also {
        /**
         * as? yields null when the factory returns nothing or another type, so the trailing !!
         * throws at construction rather than later during binding.
         */
        DIFactory.checkInstance(it, IsProductInBagUseCase::class.java)
    }!!,
    private val isProductOneSizeUseCase: IsProductOneSizeUseCase = (DIFactory.factoryStrategy.getInstanceOf(IsProductOneSizeUseCase::class.java) as? IsProductOneSizeUseCase).also {
        DIFactory.checkInstance(it, IsProductOneSizeUseCase::class.java)
    }!!,
    private val codeGuardsService: CodeGuardsService = (DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService).also {
        DIFactory.checkInstance(it, CodeGuardsService::class.java)
    }!!
) :
    FFHeaderFooterRecyclerAdapter<WishlistProductVH, WishlistItemsAdapter.WishlistItemData>(context, imageLoader) {

    // The same set instance is handed to every holder's bind; within this class ids are only
    // removed from it, when their item is removed.
    private val loadingProductIds = HashSet<Int>()

    // The argument is ignored, so stable ids are always enabled whatever the caller passes.
    override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(true)
    }

    override fun viewHolderCreation(
        parent: ViewGroup,
        viewType: Int
    ): WishlistProductVH {
        return WishlistProductVH(
            parent = parent,
            listener = listener
        )
    }

    override fun viewHolderBinding(
        holder: WishlistProductVH,
        position: Int
    ) {
        val model = getItem(position)
        val wishlistModel = model.itemPair
        val product = wishlistModel.wishlistItem.product
        // One-size status depends on the merchant saved with the wishlist entry, not only on the
        // product.
        val isOneSizeProduct = isProductOneSizeUseCase(
            product = product,
            selectedMerchantId = wishlistModel.merchantId
        )

        val sizeId = wishlistModel.variantId

        // With the flag on, the in-bag check runs first, so a product already in the bag shows the
        // in-bag text even if it is sold out. Otherwise sold out gives no text, a missing size or
        // one the product still offers gives add-to-bag, and any other size gives change. For
        // example, size "38" with no matching variant gives change.
        val ctaButtonText = if (codeGuardsService.isReviewAddToBagFlowEnabled)
            when {
                isProductInBagUseCase(productId = product.productId, variantId = sizeId,isOneSizeProduct) -> {
                    getString(R.string.cta_in_your_bag)
                }
                product.isEntirelySoldOut -> null
                sizeId == null || product.hasVariant(sizeId) -> {
                    getString(R.string.wishlist_cell_add_to_bag)
                }
                else -> {
                    getString(R.string.wishlist_cell_change)
                }
            }
        else
            when {
                // Same rules without the in-bag check.
                product.isEntirelySoldOut -> null
                sizeId == null || product.hasVariant(
                    sizeId
                ) -> getString(R.string.wishlist_cell_add_to_bag)
                else -> getString(R.string.wishlist_cell_change)
            }

        holder.bind(
            item = model,
            isOneSizeProduct = isOneSizeProduct,
            imageLoader = mImageLoader,
            ids = loadingProductIds,
            ctaButtonText = ctaButtonText,
            tabId = tabPosition
        )
    }

    // The entry is found by wishlistId. A null model keeps the current UI model, so only the
    // loading flag changes.
    fun updateItemLoadingState(itemId: Int, isLoading: Boolean, model: WishlistItemUIModel?) {
        val itemIndex =
            items.map { it.itemPair }.indexOfFirst { it.wishlistItem.wishlistId == itemId }
        val updatedModel = model ?: items[itemIndex].itemPair

        // The entry is replaced with a new WishlistItemData rather than mutated in place.
        items[itemIndex] = WishlistItemData(
            updatedModel,
            isLoading
        )
        // Adapter positions count headers. For example, with one header, list index 2 is notified
        // as position 3.
        notifyItemChanged(headersCount + itemIndex)
    }

    fun removeWishlistItem(wishlistModel: WishlistItemUIModel) {
        val list = mItems.map { it.itemPair }
        // Matching uses equality of the whole UI model, not the wishlist id, so a changed copy of
        // the model is not found.
        val position = list.indexOf(wishlistModel)
        if (position >= 0) {
            mItems.removeAt(position)?.let {
                notifyItemRemoved(position + 1)
            }
            // Clears the product's id from the shared loading set so it no longer carries over for
            // that product.
            loadingProductIds.remove(wishlistModel.wishlistItem.product.productId)
        }
    }

    fun resetItemLoading(itemId: Int) {
        updateItemLoadingState(itemId, false, null)
    }

    fun showItemLoading(itemId: Int) {
        updateItemLoadingState(itemId, true, null)
    }

    // Always clears loading. When updatedItem is omitted, the existing model is kept.
    fun updateItem(itemId: Int, updatedItem: WishlistItemUIModel? = null) {
        updateItemLoadingState(itemId, false, updatedItem)
    }

    data class WishlistItemData(
        val itemPair: WishlistItemUIModel,
        var isLoading: Boolean = false
    )

    // Passed to every view holder at creation, which reports clicks and tracking events through
    // these callbacks.
    interface WishlistAdapterListener {
        fun onGoToBagClickListener(product: Product)
        fun onAddToBagClickListener(wishlistProduct: WishlistItemUIModel)
        fun onRemoveClickListener(wishlistItem: WishlistItemUIModel)
        fun onItemClickListener(
            product: Product,
            merchantId: Int,
            sizeId: String?,
            productImage: ImageView,
            scaleId: String?
        )
        fun trackVHInteraction(trackingType: WishlistTrackingEvents)
    }

    abstract class WishlistCellVH(itemView: View) :
        RecyclerView.ViewHolder(itemView)
}
