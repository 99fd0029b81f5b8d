/*
 * Immutable data for a product-tag sheet: title, section and body content, an optional promo code
 * with its copied-text label, one button label, and an animation time.
 */
package com.raldeno.branding.ds.compose.organisms.bottomsheets

import com.raldeno.branding.ds.compose.molecules.ContextualContent

data class ProductTagSheetState(
    val titleContent: List<ContextualContent>,
    val sectionContent: List<ContextualContent>,
    val bodyContent: List<BodyContentSection>,
    val promoCode: String?,
    val promoCodeCopiedText: String?,
    val buttonText: String,
    val promotionAnimTime: Long = 2000L
)
