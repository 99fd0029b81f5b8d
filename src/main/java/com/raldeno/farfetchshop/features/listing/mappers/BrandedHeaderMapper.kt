/*
 * Maps a premium brands header into the design system's branded header. Missing text becomes an
 * empty string, and a missing editorial image becomes a default BrandedImage.
 */
package com.raldeno.farfetchshop.features.listing.mappers

import com.raldeno.branding.ds.compose.premiumbrands.BrandedHeader
import com.raldeno.branding.ds.compose.premiumbrands.BrandedHeaderItem
import com.raldeno.branding.ds.compose.premiumbrands.BrandedImage
import com.raldeno.domainmodels.premiumbrands.PremiumBrandsHeader
import com.raldeno.domainmodels.premiumbrands.PremiumBrandsImage

/** Header model for the premium brands composable; cards without an image or link are dropped. */
fun PremiumBrandsHeader.toBrandedHeader(brandName: String, isFavourite: Boolean): BrandedHeader =
    BrandedHeader(
        editorialImage = headerImage?.headerImage?.toBrandedImage() ?: BrandedImage(),
        brandLogoImageUrl = brandLogo,
        brandName = brandName,
        brandDescription = description.orEmpty(),
        cards = items.orEmpty().mapNotNull { item ->
            val image = item.image ?: return@mapNotNull null
            // A card needs both an image and a deeplink: for example, three items where one lacks
            // a link give two cards. A missing title becomes empty text.
            val link = item.deeplinkUrl ?: return@mapNotNull null
            BrandedHeaderItem(item.title.orEmpty(), image.toBrandedImage(), link)
        },
        isFavourite = isFavourite,
    )

private fun PremiumBrandsImage.toBrandedImage() = BrandedImage(url, width, height)
