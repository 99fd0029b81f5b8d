package com.raldeno.branding.bannerMessage

/**
 * Data class or model class to hold whatever we want to display in a banner message
 *
 * @param title title to be shown (optional)
 * @param text full text message
 * @param icon icon resource (optional)
 * @param logo logo resource (optional)
 * @param link link of the message (optional)
 * @param input excerpt of the [text] (optional)
 */
data class FFbBannerCardUiModel(
    val title: String? = null,
    val text: String,
    val icon: Int? = null,
    val logo: Int? = null,
    val link: String? = null,
    val input: String? = null
)
