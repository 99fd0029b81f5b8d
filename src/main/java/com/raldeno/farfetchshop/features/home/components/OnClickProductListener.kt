package com.raldeno.farfetchshop.features.home.components

import android.widget.ImageView

import com.raldeno.domainmodels.content.FFHomeUnitProduct

/**
 * Callback used to notify when a product on a Home screen is clicked.
 */
internal fun interface OnClickProductListener {

    /**
     * imageView is the view that displayed the tapped product.
     */
    operator fun invoke(product: FFHomeUnitProduct, imageView: ImageView)
}
