/*
 * Home page tracking data: a HomeOmni page view built with this view's id and the woman gender
 * code, plus wish list, wish list removal and gender switch tracking objects.
 */
package com.raldeno.homeslice.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.raldeno.appservice.models.GenderType

class GenderTrackingData : DataTrackable() {
    /**
     * Built on the first read of homeOmni or pageView, then cached.
     */
    val homeOmniLazy = lazy {
        HomeOmni(
            "Content Pages",
            "Home",
            trackingId,
            GenderType.WOMAN.code
        )
    }

    val homeOmni by homeOmniLazy

    val pageView: HomeOmni get() = homeOmni

    /** Id the omni page view is sent with: this page view's id. */
    val trackingId: String get() = uniqueViewId

    var homeLocalytics: HomeLocalytics? = HomeLocalytics()

    val wishListLocalytics = WishListLocalytics()

    val wishListAFData = WishListAFData()

    val wishListRemoveLocalytics = WishListRemoveLocalytics()

    val genderSwitchLocalytics = GenderSwitchLocalytics()
}
