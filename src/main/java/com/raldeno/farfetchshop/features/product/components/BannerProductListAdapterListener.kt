/*
 * Callback contract through which banner cells report a tap on the banner model they show.
 */
package com.raldeno.farfetchshop.features.product.components

import com.raldeno.farfetchshop.features.listing.uimodels.ListBannerUIModel

interface BannerProductListAdapterListener {

    fun onItemClickListener(mBanner: ListBannerUIModel)
}
