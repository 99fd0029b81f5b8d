/*
 * Event name constants for AppsFlyer tracking, so that callers send identical strings.
 */
package com.raldeno.tracking.provider.appsflyer

object AppsFlyerEvents {
    const val AF_LIST_VIEW = "af_list_view"
    const val AF_CONTENT_VIEW2 = "af_content_view2"
    const val AF_ADD_TO_WISHLIST2 = "af_add_to_wishlist2"
    const val AF_ADD_TO_CART2 = "af_add_to_cart2"
}
