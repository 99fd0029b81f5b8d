package com.raldeno.accountslice.models

/** A reward card of the account page's loyalty module; video cards play the access video. */
data class RewardItemModel(
    val title: String?,
    val imageUrl: String? = null,
    val link: String? = null,
    val isVideoCard: Boolean = false,
)
