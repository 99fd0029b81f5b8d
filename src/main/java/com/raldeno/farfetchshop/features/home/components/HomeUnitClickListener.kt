/*
 * Gives no-op bodies to each OnHomeUnitClickListener callback it overrides, so a subclass only has
 * to override the clicks it handles, as HeroShoppableModuleTypeHolder does with an anonymous
 * subclass that leaves onEditorialPostClick empty.
 */
package com.raldeno.farfetchshop.features.home.components

import android.widget.ImageView
import com.raldeno.contentapi.models.homepage.homemodules.EditorialPostDTO
import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.farfetchshop.features.home.uimodels.HomeUnitUIModel

open class HomeUnitClickListener : OnHomeUnitClickListener{
    override fun onWishListClick(productId: Int, merchantId: Int, price: Double) {
        //Do nothing
    }

    override fun onProductSummaryClick(ffProductSummary: FFHomeUnitProduct, imageView: ImageView, homeUnit: HomeUnitUIModel?) {
        //Do nothing
    }

    override fun onShowMoreClick(customType: String) {
        //Do nothing
    }

    override fun onEditorialPostClick(post: EditorialPostDTO) {
        //Do nothing
    }

}
