package com.raldeno.categoryslice.common

import com.raldeno.appkit.navigator.Navigator
import com.raldeno.pandakit.navigations.NavigateParameter

/**
 * Implementers also get every DeepLinkAction member, so one object serves brand, tab and link
 * handling.
 */
interface CategoryPageActions : DeepLinkAction {
    fun isBrandSelected(brandId: String): Boolean
    fun onBrandClicked(brandId: String, brandName: String)
    fun onTabSelected(index: Int)
    fun updateBrandAdded(brandId: String, isAdd: Boolean)
    fun isProductInWishList(productId: String): Boolean
    fun modifyWishList(productId: String, isAdd: Boolean)

    /** [listener] gets the index, in its recommendation row, of a product whose wish list state changed. */
    fun setOnWishListListener(listener: (Int) -> Unit)

    /** Opens the page [parameter] names. */
    fun navigate(parameter: NavigateParameter) {
        parameter.pageName?.let { Navigator.navigator.navigate(it, parameter.parameter, parameter.title) }
    }
}
