package com.raldeno.listingslice.plp.models

import android.net.Uri

/** A banner of the listing's billboard carousel; [deepLink] opens its content [contentId]. */
data class BannerItem(
    val title: String?,
    val imageUrl: String?,
    val deepLink: Uri?,
    val contentId: String?,
)
