package com.raldeno.farfetchshop.features.wishlist

import android.os.Bundle
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductSizeModel
import com.raldeno.domainmodels.wishlist.WishlistItem
import com.raldeno.farfetchshop.extensions.addDisposable
import com.raldeno.farfetchshop.features.product.uimodel.SizeSelectedUIModel
import com.raldeno.farfetchshop.features.sizeguide.SelectSizeSheetFragment
import com.raldeno.farfetchshop.features.wishlist.uimodels.WishlistItemUIModel

/**
 * Handles the size sheet result for a wishlist item: a chosen size goes to the bag, a saved size
 * updates the item, and closing is tracked. Returns true when the sheet should close.
 */
class SizeSelectedCallback(
    private val fragment: WishlistByTypeFragment,
    private val product: Product,
    private val wishlistItem: WishlistItem,
    private val wishlistProduct: WishlistItemUIModel,
    private val productSizes: Pair<String, List<ProductSizeModel>>
) : (Bundle) -> Boolean {

    override fun invoke(result: Bundle): Boolean {
        val sizeSelected = result.getSerializable("SIZE_SELECTED_DATA") as? SizeSelectedUIModel
        // The sheet's Add to bag sends no result code, nor does a tap on a size row, which only
        // picks the size (its addToBagAfter is false).
        return when (result.getInt("result", SelectSizeSheetFragment.RESULT_SELECT_SIZE)) {
            SelectSizeSheetFragment.RESULT_SELECT_SIZE -> {
                if (sizeSelected?.addToBagAfter != true) return false
                fragment.addItemToBag(
                    WishlistByTypeFragment.AddToBagItemData(product, sizeSelected.merchantId, sizeSelected),
                    wishlistItem,
                    "product_offer"
                )
                true
            }
            SelectSizeSheetFragment.RESULT_SAVE_SIZE -> {
                val sizeId = sizeSelected?.sizeId?.toIntOrNull() ?: return false
                saveSize(sizeId, sizeSelected.variantId.orEmpty())
                true
            }
            SelectSizeSheetFragment.RESULT_CLOSE_SIZE_SELECTOR -> {
                fragment.trackVHInteraction(WishlistTrackingEvents.CloseSizeSelector(wishlistProduct, productSizes))
                true
            }
            else -> false
        }
    }

    private fun saveSize(sizeId: Int, variantId: String) {
        val dataSource = fragment.dataSource
        val itemId = wishlistItem.wishlistId
        dataSource.updateItemSize(itemId, sizeId, variantId)
            .andThen(dataSource.loadWishlistItem(itemId))
            .uiSubscribe(
                {
                    dataSource.updateAndReturnItem(itemId, it)
                    fragment.recoverWishListItemList(dataSource.wishListItems)
                },
                SaveSizeErrorHandler(fragment)
            ).addDisposable(fragment)
    }
}
