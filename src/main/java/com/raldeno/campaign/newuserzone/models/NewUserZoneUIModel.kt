package com.raldeno.campaign.newuserzone.models

/**
 * View Model Object for New User Zone
 *
 * @param viewType view type enum object
 */
sealed class NewUserZoneUIModel(val viewType: NewUserZoneViewType) {

    data class Header(
        val giftCardUIModel: NewUserZoneGiftCardUIModel,
        val leftBanner: NewUserZoneBannerUIModel,
        val rightBanner: NewUserZoneBannerUIModel,
    ) : NewUserZoneUIModel(NewUserZoneViewType.HEADER)

    data class Tab(val tabItemUIModel: NewUserZoneTabUIModel) : NewUserZoneUIModel(NewUserZoneViewType.TABS)

    data object Placeholder : NewUserZoneUIModel(NewUserZoneViewType.PLACEHOLDER)

    data object Failure : NewUserZoneUIModel(NewUserZoneViewType.FAILURE)

    /** [index] is the product's position among the products, as reported on click. */
    data class Product(
        val productModel: NewUserZoneProductModel,
        val index: Int,
    ) : NewUserZoneUIModel(NewUserZoneViewType.PRODUCT)
}
