/*
 * Renders the FC header from the listing view model's LiveData state and passes each header state
 * change to the title header view's setTitleHeight.
 */
package com.raldeno.listingslice.plp.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.raldeno.listingslice.plp.viewmodels.ProductListingViewModel

class SetFCModelContent(
    private val model: ProductListingViewModel,
    private val view: ProductListingTitleHeaderView,
) {
    @Composable
    fun renderFCHeader() {
        // This yields null while the LiveData holds no value, and no header is composed until one
        // arrives.
        val brandTitle by model.fcHeaderUiState.observeAsState()
        brandTitle?.let { fcBrand ->
            FCHeaderContent(
                model = fcBrand,
                onHeaderStateChange = {
                    view.setTitleHeight(it)
                },
            )
        }
    }
}
