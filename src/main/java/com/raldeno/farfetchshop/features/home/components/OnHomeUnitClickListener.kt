/*
 * Declares the click callbacks that home units report through. Every method has an empty default
 * body, so an implementer overrides only the events it handles, as MultiPostTypeHolder does for
 * post and show-more clicks.
 */
package com.raldeno.farfetchshop.features.home.components

import android.widget.ImageView

import com.raldeno.contentapi.models.homepage.homemodules.EditorialPostDTO
import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.farfetchshop.features.home.uimodels.HomeUnitUIModel

interface OnHomeUnitClickListener {
    fun onProductSummaryClick(ffProductSummary: FFHomeUnitProduct, imageView: ImageView, homeUnit: HomeUnitUIModel?) {}

    fun onWishListClick(productId: Int, merchantId: Int, price: Double) {}

    fun onEditorialPostClick(post: EditorialPostDTO) {}

    fun onShowMoreClick(customType: String) {}
}
