/*
 * Defines callbacks for products shown in a look. Implementers must answer wishlist membership,
 * while opening a product page, changing the wishlist and listening for changes have defaults.
 */
package com.raldeno.pandakit.events

import com.raldeno.appkit.navigator.Navigator
import com.raldeno.pandakit.R
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.getPageName

interface ShopTheLookEvent {

    fun isInWishList(productId: String): Boolean

    /**
     * Navigates through the current Navigator to the product detail page with productId and
     * merchantIds.
     */
    fun openPDP(productId: String, merchantIds: String?, position: Int) {
        Navigator.current()
            .navigate(
                R.string.page_product_detail.getPageName(),
                ProductDetailParameter(
                    productId = productId,
                    merchantIds = merchantIds,
                )
            )
    }

    /**
     * This and the listener setter do nothing unless overridden.
     */
    fun modifyWishList(productId: String, isAdd: Boolean) = Unit

    fun setOnWishListListener(listener: (Int) -> Unit) = Unit
}
