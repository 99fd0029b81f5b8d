/*
 * Display state for one new-in brand tile, turning its product count into localized text.
 */
package com.raldeno.homeslice.views.newin

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.homeslice.R

data class NewInItemUiState(
    val brandId: String? = null,
    val brandName: String? = null,
    val image: String? = null,
    val quantity: Int? = null,
) {
    /**
     * A null quantity gives null text. A count below 100, such as 42, uses the count string with
     * the number, while 100 or more uses the fixed "more than 100" string.
     */
    val quantityText = quantity?.let {
        if (it < QUANTITY_THRESHOLD) {
            localizedString(R.string.home_newin_landing_newin_brands_productnumber, it)
        } else {
            localizedString(R.string.home_newin_landing_newin_brands_productnumber_morethan100)
        }
    }

    companion object {
        private const val QUANTITY_THRESHOLD = 100
    }
}
