package com.raldeno.farfetchshop.features.wishlist

/** Subscription banner and notify-me events the wishlist list reports to its host for tracking. */
interface WishlistByTypeEvents {
    object TrackLoadSubscriptionBanner : WishlistByTypeEvents
    object TrackSubscriptionBannerTapped : WishlistByTypeEvents
    object TrackDismissSubscriptionBanner : WishlistByTypeEvents
    object TrackNotifyMeClick : WishlistByTypeEvents
}
