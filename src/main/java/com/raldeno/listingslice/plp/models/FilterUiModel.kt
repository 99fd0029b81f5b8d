/*
 * Describes one brand tab of the new-in landing, with a selection flag that drives its colours.
 * Tabs come either from the gender's default new-in set or from a recommended brand. newIn marks
 * the tabs whose id is one of the two set ids checked by isNewInSetId.
 */
package com.raldeno.listingslice.plp.models

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.raldeno.appkit.ui.compose.Fill1
import com.raldeno.appkit.ui.compose.Fill5
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.textStyle as appTextStyle
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.recommendation.BrandRecommendation
import com.raldeno.listingslice.R

data class FilterUiModel(
    val id: String,
    val brandName: String,
    val textStyle: TextStyle,
    val dateRange: String? = null,
    val source: String? = null
) {
    /**
     * Computed once from id when the object is built. The ids from createDefault always give true,
     * while a brand with a null id gets an empty id and false.
     */
    val newIn = isNewInSetId(id)
    /**
     * Kept out of the data class constructor, so equals and copy ignore it and a copy starts
     * unselected.
     */
    var selected: Boolean = false
    val backgroundColor: Color
        get() = if (selected) Fill1 else Fill5
    val isSelected: Boolean
        get() = selected
    val name: String
        get() = brandName

    /** The tile's outline, which marks the selected brand. */
    val borderColor: Color
        get() = backgroundColor

    companion object {
        fun createDefault(gender: GenderType?): FilterUiModel {
            return FilterUiModel(
                // Default tab id depends on the gender
                id = if (gender == GenderType.MAN) "9645" else "9644",
                brandName = localizedString(R.string.listing_newin_landing_default_tab),
                textStyle = appTextStyle.display
            )
        }

        fun fromBrand(brand: BrandRecommendation.Brand): FilterUiModel {
            return FilterUiModel(
                id = brand.id?.toString().orEmpty(),
                brandName = brand.name.orEmpty(),
                textStyle = LatinStyle.XS_Bold,
                source = brand.source
            )
        }
    }
}

/** The new-in sets behind the default tab, one per gender. */
internal fun isNewInSetId(id: String): Boolean = id == "9645" || id == "9644"
