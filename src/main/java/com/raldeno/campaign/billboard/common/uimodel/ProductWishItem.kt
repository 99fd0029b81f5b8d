/*
 * Wraps a product id and resource id as a listing UI model, with a selection flag that setSelected
 * overwrites.
 */
package com.raldeno.campaign.billboard.common.uimodel

open class ProductWishItem(
    val productId: String,
    val resId: Int,
    isSelected: Boolean = false,
) : ItemListingUIModel(resId) {
    private var selected: Boolean = isSelected

    override fun resourceId(): Int = resId

    fun setSelected(isSelected: Boolean) {
        this.selected = isSelected
    }
}
