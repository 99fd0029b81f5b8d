/*
 * Holds one brand tab for the listing UI, with a mutable selection flag that switches its
 * background between fill1 and fill5. Two factories build it, one from a recommendation brand and
 * one as a fixed default tab per gender.
 */
package com.raldeno.listingslice.plp.models

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fill5
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.recommendation.RecommendationBrand
import com.raldeno.listingslice.R

internal data class BrandUiModel(
    val brandId: String,
    val brandName: String,
    val textStyle: TextStyle,
    val dateRange: String? = null,
) {
    /**
     * Declared in the body, so selected is left out of equals, hashCode and copy. Two tabs that
     * differ only in selection compare equal.
     */
    var selected = false

    fun getBackgroundColor(): Color {
        return if (selected) fill1 else fill5
    }

    // True for the ids used by the default per-gender tab.
    val defaultBrand = listOf("9645", "9644").contains(brandId)

    companion object {
        fun fromRecommendation(brand: RecommendationBrand): BrandUiModel {
            // A missing id or name becomes an empty string, so an id-less brand is never a
            // defaultBrand.
            return BrandUiModel(brand.brandId ?: "",
                brand.brandName ?: "",
                LatinStyle.XS_Bold,
                brand.dateRange)
        }

        fun forGender(genderType: GenderType?): BrandUiModel {
            // Only MAN maps to 9645; any other gender, null included, gets 9644, so defaultBrand
            // is true on every result.
            return BrandUiModel(
                if (genderType == GenderType.MAN) "9645" else "9644",
                localizedString(R.string.listing_newin_landing_default_tab),
                textStyle.display
            )
        }
    }
}
