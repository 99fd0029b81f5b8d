package com.raldeno.categoryslice.common

/**
 * Implementers also get every DeepLinkAction member, so one object serves brand, tab and link
 * handling.
 */
interface CategoryPageActions : DeepLinkAction {
    fun isBrandSelected(brandId: String): Boolean
    fun onBrandClicked(brandId: String, brandName: String)
    fun onTabSelected(index: Int)
    fun updateBrandAdded(brandId: String, isAdd: Boolean)
}
