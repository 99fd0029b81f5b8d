/*
 * Builds the display state of the new-in brands widget from a NewInWidget. It shows four empty
 * placeholder tiles the first time a key is built and real brand tiles after that. Grid scroll
 * positions live in HomeViewModel.gridStateMap, keyed by gender type and saveStateKey, so they
 * outlast rebuilds of this state. The companion also opens the new-in landing page for the current
 * gender, optionally filtered to one brand.
 */
package com.raldeno.homeslice.views.newin

import android.net.Uri
import android.util.SparseArray
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.homeslice.R
import com.raldeno.homeslice.models.NewInWidget
import com.raldeno.homeslice.viewmodels.HomeViewModel

internal data class NewInUiState(
    val saveStateKey: Int,
    val widget: NewInWidget,
) {
    val title = widget.title
    /**
     * Every construction, copy() included, calls takeSkeleton. Only the first instance built for a
     * key therefore gets skeleton set to true.
     */
    val skeleton = takeSkeleton(saveStateKey)
    val subtitle = if (!skeleton) {
        localizedString(R.string.pandakit_homepage_newin_subtitle, widget.data.size)
    } else {
        ""
    }
    val indicatorState = widget.getIndicatorUiState(NEW_IN_ITEM_HEIGHT)
    val items = if (!skeleton) {
        // Each tile uses the first URL of the first image, or null when either list is missing or
        // empty.
        widget.data.map {
            NewInItemUiState(
                brandId = it.brandId,
                brandName = it.brandName,
                quantity = it.productNumber,
                image = it.images?.firstOrNull()?.urls?.firstOrNull()?.url
            )
        }
    } else {
        // Empty placeholder items while the skeleton is shown
        (0..3).map { NewInItemUiState() }
    }

    val gridState
        get() = HomeViewModel.gridStateMap.getOrPut(HomeViewModel.currentlyGenderType) {
            SparseArray()
        }[saveStateKey] ?: LazyGridState()

    fun saveGridState(gridState: LazyGridState) {
        HomeViewModel.gridStateMap.getOrPut(HomeViewModel.currentlyGenderType) {
            SparseArray()
        }[saveStateKey] = gridState
    }

    companion object {
        private val NEW_IN_ITEM_WIDTH = 90.dp
        private val NEW_IN_ITEM_HEIGHT = 148.dp
        val itemWidth get() = NEW_IN_ITEM_WIDTH
        val itemHeight get() = NEW_IN_ITEM_HEIGHT
        /**
         * Shared by all instances and never cleared here, so it holds one entry for every key
         * seen.
         */
        private val skeletonMap = mutableMapOf<Int, Boolean>()

        // The skeleton is shown only the first time a key is seen
        fun takeSkeleton(saveStateKey: Int): Boolean {
            // For example, the first call with key 5 returns true and stores false, so every later
            // call with key 5 returns false.
            val skeleton = skeletonMap.getOrDefault(saveStateKey, true)
            skeletonMap[saveStateKey] = false
            return skeleton
        }

        fun openNewInLandingPage(brandId: String? = null) {
            // The query of the localized page string is dropped, so the final URI carries only the
            // parameters appended below.
            val parsedUri =
                Uri.parse(localizedString(R.string.page_brand_new_in)).buildUpon().clearQuery()
                    .build()
            // brand-id is appended only when a brand is given, while gender is always taken from
            // HomeViewModel.currentlyGenderType.key.
            val uri = parsedUri.buildUpon()
                .apply { if (brandId != null) appendQueryParameter("brand-id", brandId) }
                .appendQueryParameter("gender", HomeViewModel.currentlyGenderType.key)
                .build()
            Navigator.openUri(uri)
        }
    }
}
