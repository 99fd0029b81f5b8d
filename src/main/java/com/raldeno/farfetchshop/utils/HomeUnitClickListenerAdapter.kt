/*
 * No-op implementation of every OnHomeUnitClickListener callback, so a caller can subclass it and
 * override only the clicks it cares about, such as product summary or wishlist taps.
 */
package com.raldeno.farfetchshop.utils

import android.widget.ImageView

import com.raldeno.contentapi.models.homepage.homemodules.EditorialPost
import com.raldeno.domain.models.FFHomeUnitProduct
import com.raldeno.farfetchshop.views.adapters.multitype.home.OnHomeUnitClickListener
import com.raldeno.home.domain.models.FFHomeUnit

open class HomeUnitClickListenerAdapter : OnHomeUnitClickListener {

    override fun onShowMoreClick(customType: String) {

    }

    override fun onEditorialPostClick(post: EditorialPost) {

    }

    override fun onWishListClick(productId: Int, merchantId: Int, price: Double) {

    }

    override fun onProductSummaryClick(ffProductSummary: FFHomeUnitProduct, imageView: ImageView, homeUnit: FFHomeUnit?) {

    }

}
