package com.raldeno.bagslice.models

import android.graphics.drawable.Drawable

/**
 * Header of a group of bag items shipped by the same kind of merchant: a flag and a caption.
 */
data class MerchantGroupHeader(
    val flagDrawable: Drawable?,
    val content: String
) : BagStickyHeader {
    val countryFlagDrawable: Drawable? get() = flagDrawable
    val groupDescription: String get() = content
}
