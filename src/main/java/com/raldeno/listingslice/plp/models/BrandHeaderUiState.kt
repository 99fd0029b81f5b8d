package com.raldeno.listingslice.plp.models

import androidx.compose.ui.graphics.Color
import com.raldeno.pandakit.content.models.BSFModel
import com.raldeno.pandakit.content.models.BsfImageScale

/** The image header of a brand listing, with its title and subtitle drawn over the image. */
data class BrandHeaderUiState(
    val id: String,
    val title: String?,
    val subtitle: String?,
    val scale: BsfImageScale?,
    val imageUrl: String?,
    val deepLink: String?,
    val logoUrl: String? = null,
    val isOpen: Boolean = false,
) {
    /** Text over the image needs a scrim to stay readable. */
    val hasGradient: Boolean get() = !title.isNullOrBlank() || !subtitle.isNullOrBlank()

    fun hasImage(): Boolean = !imageUrl.isNullOrBlank()

    val gradientColors: Array<Pair<Float, Color>>
        get() = arrayOf(0f to Color.Transparent, 1f to Color(0x66000000))

    companion object {
        /** Null when the brand has no header image. */
        fun parse(tier: BSFModel.Tier?): BrandHeaderUiState? =
            tier?.imageUrl?.takeIf { it.isNotBlank() }?.let {
                BrandHeaderUiState(tier.brandId.orEmpty(), tier.title, tier.subtitle, null, it, tier.deepLink)
            }
    }
}
