package com.raldeno.pandakit.socialshare

import android.graphics.Bitmap

/** What the share poster of a product shows: its cover, brand, name, price and page [link]. */
data class PosterInfo(
    val imageUrl: String?,
    val brandName: String?,
    val productName: String?,
    val price: String?,
    val link: String,
)

/** A poster ready to draw: its [info] with the cover image already loaded. */
data class PosterData(val info: PosterInfo, val cover: Bitmap?)
