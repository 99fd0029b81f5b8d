/*
 * Pairs an optional colour and size with price text, a sale flag and a title type that defaults to
 * NO_TITLE.
 */
package com.raldeno.business.models.beauty

data class BeautyVariationSummary(
    val colour: BeautyVariantColour?,
    val size: BeautyVariantSize?,
    val type: TitleType = TitleType.NO_TITLE,
    val price: String,
    val isSale: Boolean = false
) {
    enum class TitleType {
        SOLD_OUT, LAST_ONE, MERCHANDISE, NO_TITLE
    }
}
