/*
 * One header card: label text, image and deeplink URL, all required.
 */
package com.raldeno.branding.ds.compose.premiumbrands

data class BrandedHeaderItem(
    val text: String,
    val image: BrandedImage,
    val deeplinkUrl: String,
)
