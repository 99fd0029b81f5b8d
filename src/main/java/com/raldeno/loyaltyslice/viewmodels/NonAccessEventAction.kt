/*
 * Data subtypes carry a promotion code, a product id or a web target, and the objects mark login
 * events.
 */
package com.raldeno.loyaltyslice.viewmodels

import android.net.Uri

/** One-shot actions the non-access landing page performs for its view model. */
sealed class NonAccessEventAction {
    /**
     * Not an action itself; it is the payload wrapped by OpenPandaWeb.
     */
    data class OpenPandaWebUrlData(val url: Uri, val title: String? = null)

    object LoginAction : NonAccessEventAction()
    object UserLoggedIn : NonAccessEventAction()
    data class CopyPromotionCode(val promotionCode: String) : NonAccessEventAction()
    data class OpenProductDetail(val productId: String) : NonAccessEventAction()
    data class OpenPandaWeb(val openPandaWebUrlData: OpenPandaWebUrlData) : NonAccessEventAction()
}
