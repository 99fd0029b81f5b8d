package com.raldeno.ui.models

import com.raldeno.branding.topBanner.FFbTopBanner

/**
 * This class simplifies the default banner object coming from the messaging tool so we only take care of using this one.
 * We also added the message ID to be able to set the banner as read/dismissed when it's closed.
 */
data class TopBannerInformation(
    var messageId: String = "", // Used to set the message as read/dismissed when the user is done looking at it.
    var textContent: List<Pair<String, FFbTopBanner.TextType>>? = null,
    var bannerStyle: FFbTopBanner.BannerType? = null,
    var topBannerNavigationInformation: MessagingToolNavigationInformation = MessagingToolNavigationInformation()
) {
    /** Where a tap on the banner leads. */
    val onConfirmation: MessagingToolNavigationInformation? get() = topBannerNavigationInformation

    /** The messaging tool message the banner shows, reported with each tap. */
    val messagingToolPage: String get() = messageId
}
