package com.raldeno.listingslice.plp.models

/** The billboard carousel placed between the listing's products; [currentIndex] is the banner shown. */
class BillboardBannerCollectionModel(val banners: List<BannerItem>) : ProductListingItemModel() {
    var currentIndex: Int = 0
}
