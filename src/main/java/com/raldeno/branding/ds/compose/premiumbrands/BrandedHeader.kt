/*
 * Immutable branded header model; every field defaults to an empty or false value, so
 * BrandedHeader() builds a blank header.
 */
package com.raldeno.branding.ds.compose.premiumbrands

data class BrandedHeader(
    val editorialImage: BrandedImage = BrandedImage(),
    val brandLogoImageUrl: String = "",
    val brandName: String = "",
    val brandDescription: String = "",
    val cards: List<BrandedHeaderItem> = emptyList(),
    val isFavourite: Boolean = false,
    val moreCtaText: String = "",
)
