/*
 * Top banner click event keyed by message id, with navigation information that is
 * default-constructed and can be reassigned.
 */
package com.raldeno.elevatedplps.ui.events

import com.raldeno.ui.Event
import com.raldeno.ui.models.MessagingToolNavigationInformation

data class OnClickTopBannerEvent(
    val messageId: String,
    var topBannerNavigationInformation: MessagingToolNavigationInformation = MessagingToolNavigationInformation()
) : Event()
