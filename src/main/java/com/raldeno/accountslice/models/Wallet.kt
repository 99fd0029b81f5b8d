package com.raldeno.accountslice.models

/** The wallet module of the account page: credit and coupon [headItems] above the [banners]. */
data class Wallet(val headItems: List<HeadItem>, val banners: List<BannerItem>) : AccountItemModel {

    data class HeadItem(val data: Data?, val type: Type = Type.CREDIT) {
        enum class Type { CREDIT, COUPON }

        /** The [value] shown, and for coupons whether it counts coupons or claimable ones. */
        data class Data(val type: Type?, val value: String?) {
            enum class Type { COUPON, CLAIMABLE }
        }
    }

    data class BannerItem(val imageUrl: String?, val link: String?)
}
