/*
 * Closed set of tracking events that MeNavFragment hands to its presenter's tracking call. Objects
 * carry no data; classes carry the opened URL, the chosen department id, or an action area with an
 * interaction or contact label such as "payback" with "ok" or "main" with "email".
 */
package com.raldeno.farfetchshop.features.me

sealed class MeNavTrackingEvent {
    data class OpenUrl(val url: String): MeNavTrackingEvent()
    data class ChangeShop(val department: Int): MeNavTrackingEvent()
    data object RegionClick: MeNavTrackingEvent()
    data object LanguageClick: MeNavTrackingEvent()
    data object NotifyMeClick: MeNavTrackingEvent()
    data object LoadSubscriptionBanner: MeNavTrackingEvent()
    data object DismissSubscriptionBanner: MeNavTrackingEvent()
    data class PaybackTermsAndConditions(
        val actionArea: String,
        val interactionType: String
    ): MeNavTrackingEvent()
    data object SupportLinkPress: MeNavTrackingEvent()
    data class ContactType(
        val actionArea: String,
        val contactType: String
    ): MeNavTrackingEvent()
}
