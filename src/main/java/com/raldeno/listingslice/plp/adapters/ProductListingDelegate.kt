package com.raldeno.listingslice.plp.adapters

import com.raldeno.listingslice.plp.models.BannerItem
import com.raldeno.listingslice.plp.models.ProductListingAccessMessage

/** What the listing's rows ask of the listing: claiming an Access reward, opening a banner. */
interface ProductListingDelegate {
    fun claimFreeShippingReward(model: ProductListingAccessMessage)

    fun onBannerItemClick(bannerItem: BannerItem, index: Int)
}
