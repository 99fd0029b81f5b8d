package com.raldeno.orderslice.models

import android.os.Parcelable
import com.raldeno.pandakit.livechat.LiveChatOrderCard
import kotlinx.parcelize.Parcelize

/**
 * The order shown as a card when live chat is opened from an order page.
 */
@Parcelize
data class OrderLiveChatCardInfo(
    val imageUrl: String,
    val title: String?,
    val orderNumber: String,
    val itemCount: Int,
    val statusText: String?
) : Parcelable {
    val chatCard: LiveChatOrderCard get() = LiveChatOrderCard(imageUrl, title, orderNumber, itemCount, statusText)
}
