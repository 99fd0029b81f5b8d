/*
 * Holds one category chip of the listing: an id, the text shown and a selection flag that switches
 * the text style. The companion builds the all-new-ins chip for a gender, or a chip from a search
 * facet value.
 */
package com.raldeno.listingslice.plp.models

import androidx.compose.ui.text.TextStyle
import com.raldeno.appkit.ui.compose.textStyle as appTextStyle
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.search.Department
import com.raldeno.appservice.search.department
import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.R

data class CategoryUiModel(
    val id: String,
    val label: String,
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it, and a copy starts unselected.
     */
    var selected: Boolean = false
    val isSelected: Boolean
        get() = selected
    val name: String
        get() = label
    val textStyle: TextStyle
        get() = if (selected) {
            appTextStyle.M
        } else {
            appTextStyle.title
        }

    companion object {
        /**
         * A null gender falls back to the women department's category id.
         */
        fun ofGender(gender: GenderType?): CategoryUiModel {
            return CategoryUiModel(
                id = (gender?.department ?: Department.WOMEN).categoryId,
                label = localizedString(R.string.listing_newin_landing_all_newins),
            )
        }

        fun fromFacetValue(model: SearchResult.Facet.Value): CategoryUiModel {
            return CategoryUiModel(
                id = model.id,
                label = model.value.orEmpty(),
            )
        }
    }
}
