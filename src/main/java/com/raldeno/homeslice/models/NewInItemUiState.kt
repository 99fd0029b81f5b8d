/*
 * Holds one brand cell of the new-in row and derives its display texts from the constructor
 * values; subTitle and subtitle both return the same product-count text.
 */
package com.raldeno.homeslice.models

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.homeslice.R
import com.raldeno.pandakit.utils.countStr

data class NewInItemUiState(
    val brandId: String? = null,
    val brandName: String? = null,
    val image: String? = null,
    private val quantity: Int? = null,
    val source: String? = null,
) {
    private val productCountText: String? = quantity?.let {
        // Below 100 the count fills the numbered string (42 shows with 42); 100 and above use the
        // fixed more-than-100 string, and a null quantity leaves the text null.
        if (it < QUANTITY_THRESHOLD) {
            localizedString(R.string.home_newin_landing_newin_brands_productnumber, it)
        } else {
            localizedString(R.string.home_newin_landing_newin_brands_productnumber_morethan100)
        }
    }

    val countText: String? = quantity?.let { it.countStr() }

    val title: String? get() = brandName

    val subTitle: String? get() = productCountText

    val subtitle: String? get() = productCountText

    val imageUrl: String? get() = image

    val targetId: String? get() = brandId

    companion object {
        private const val QUANTITY_THRESHOLD = 100
    }
}
