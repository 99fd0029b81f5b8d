package com.raldeno.pandakit.uimodel

/** A card of a star (influencer) header: its caption, image and the link it opens. */
data class StarCardUiState(
    val title: String,
    val imageUrl: String,
    val deepLink: String?
)
