/*
 * Models wishlist interactions as a closed set of immutable data events, each case carrying only
 * the values that one interaction needs; because the class is sealed, a when over it can cover
 * every case without an else branch.
 */
package com.raldeno.farfetchshop.features.wishlist

import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductSizeModel
import com.raldeno.domainmodels.wishlist.WishlistItem
import com.raldeno.farfetchshop.features.product.uimodel.SizeSelectedUIModel
import com.raldeno.farfetchshop.features.wishlist.uimodels.WishlistItemUIModel

sealed class WishlistTrackingEvents {
    /**
     * Open and close carry the same fields, so a size-selector session is reported with the same
     * data at both ends.
     */
    data class OpenSizeSelector(
        val uiModel: WishlistItemUIModel,
        val sizesList: Pair<String, List<ProductSizeModel>>
    ) : WishlistTrackingEvents()

    data class CloseSizeSelector(
        val uiModel: WishlistItemUIModel,
        val sizesList: Pair<String, List<ProductSizeModel>>
    ) : WishlistTrackingEvents()

    /**
     * The size selection and the action area are nullable, so an add to bag can be sent with
     * neither of them set.
     */
    data class AddToBag(
        val bagItem: BagItem,
        val sizeSelectedUIModel: SizeSelectedUIModel?,
        val product: Product,
        val actionArea: String?
    ) : WishlistTrackingEvents()

    data class OpenBestPriceBottomSheet(val wishlistItem: WishlistItem) : WishlistTrackingEvents()

    /** An item removed from the wishlist; [fromRemoveButton] tells a tap on the remove button. */
    data class RemoveFromWishlist(
        val uiModel: WishlistItemUIModel,
        val fromRemoveButton: Boolean
    ) : WishlistTrackingEvents()

    /**
     * Only interactionType is required here, and the product may be null.
     */
    data class InYourBagOrGoToBag(
        val actionArea: String?,
        val interactionType: String,
        val product: Product?
    ) : WishlistTrackingEvents()

    data class BestPriceBottomSheetInteraction(
        val wishlistItem: WishlistItem,
        val interactionType: String
    ) : WishlistTrackingEvents()
}
