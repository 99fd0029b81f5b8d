/*
 * Callbacks the new-user-zone views raise to their host: tab, button, banner and product clicks,
 * wishlist add, remove and lookup, and the present introduction.
 */
package com.raldeno.campaign.newuserzone.models

interface NewUserZoneEvent {
    fun onTabSelected(position: Int, title: String)
    fun genderButtonOnClick()
    fun ctaCodeOnClick()
    fun onBannerClicked(bannerUIModel: NewUserZoneBannerUIModel, index: Int)
    fun onProductClicked(product : NewUserZoneProductModel, index: Int)
    fun isProductAddedToWishList(productId: String): Boolean
    fun onProductAddToWishList(product: NewUserZoneProductModel)
    fun onProductRemoveFromWishList(product: NewUserZoneProductModel)
    fun onIntroducePresent(title: String, content: String)
    fun raldenoTitleOnClick()
    /**
     * Declared as a val, so callers holding only this interface can read the selected tab position
     * but not set it.
     */
    val currentTabPosition: Int
}
