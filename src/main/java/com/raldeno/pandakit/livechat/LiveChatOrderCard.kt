package com.raldeno.pandakit.livechat

/** An order shown as the card of a chat opened from an order page. */
data class LiveChatOrderCard(
    val imageUrl: String,
    val title: String?,
    val orderNumber: String,
    val itemCount: Int,
    val statusText: String?
) : LiveChatCard()
