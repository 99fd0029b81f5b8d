package com.raldeno.farfetchshop.utils.listeners;

import com.raldeno.farfetchshop.views.ff.FFProductListingPageCell;
import com.raldeno.sdk.models.search.ProductSummary;

/**
 * Callbacks raised by product list cells.
 */
public interface ProductListAdapterListener {

    /**
     * Passes the clicked cell along with its summary and its position in the list.
     */
    void onItemClickListener(ProductSummary productSummary, FFProductListingPageCell ffProductListingPageCell, int positionOfProductInList);

    /**
     * Wish list click listener.
     *
     * @param applyCallInt    Tells where the call is applied.
     * @param productId       The id of the product.
     * @param positionInList  The position of the wish listed product in the list.
     * @param isProductInWish True if the product is already in the wish list.
     */
    void onWishListClickListener(int applyCallInt, int productId, int positionInList, boolean isProductInWish);
}
