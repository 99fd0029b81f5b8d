/*
 * Renders one titled section per delivery facet grid, each with a grid of filter options and a
 * show-all toggle when there are many options. Expansion state lives with the caller and is keyed
 * by facet type name: isShowAll reads it and onClickShowAll reports toggles. Option selection
 * state is read lazily by option id, and clicks go back through onModifyOptions tagged with the
 * section's facet type.
 */
package com.raldeno.listingslice.filter.views

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.R
import com.raldeno.listingslice.filter.models.FilterOption
import com.raldeno.listingslice.filter.models.MultiGridModuleUiState

/**
 * Cap on options shown while a section is collapsed; for example, 8 options display as 6 until
 * expanded.
 */
private const val INITIAL_DISPLAYING_DELIVERY_COUNT = 6

@Composable
fun MultiGridsModule(
    uiState: MultiGridModuleUiState,
    optionStates: () -> Map<String, FilterOption.State>,
    onModifyOptions: (SearchResult.Facet.Type, FilterOption) -> Unit,
    isShowAll: (String) -> Boolean,
    onClickShowAll: (String) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing_S)
    ) {
        uiState.grids.forEach { (facetType, options) ->
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing_XS_PLUS)
            ) {
                val canShowAll = isShowAll(facetType.name)
                val shouldShowAll = options.size > INITIAL_DISPLAYING_DELIVERY_COUNT
                // Only the first few options are shown until the user expands the section
                val displayingOptions = remember(canShowAll, options) {
                    // The subset is remembered against both canShowAll and options, so toggling
                    // expansion or receiving a new option set recomputes it.
                    if (!canShowAll && shouldShowAll) {
                        options.take(INITIAL_DISPLAYING_DELIVERY_COUNT).toSet()
                    } else {
                        options
                    }
                }
                // Facet types without a mapped title resource get an empty title text.
                val title = getDeliveryTitle(facetType)?.let { stringResource(it) } ?: ""
                Text(
                    text = title,
                    style = textStyle.sectionTitle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Options whose id is missing from the state map are drawn with the DEFAULT state.
                FilterOptionsGrid(
                    options = displayingOptions,
                    optionState = { optionStates()[it.id] ?: FilterOption.State.DEFAULT },
                    onClickOption = { onModifyOptions(facetType, it) }
                )
                // The label stays visible after expanding, so an expanded section can be collapsed
                // again.
                if (shouldShowAll) {
                    ShowAllLabel(
                        expanded = { canShowAll },
                        onClick = { onClickShowAll(facetType.name) }
                    )
                }
            }
        }
    }
}

@StringRes
private fun getDeliveryTitle(type: SearchResult.Facet.Type): Int? {
    // Only these two facet types have titles; any other type yields null.
    return when (type) {
        SearchResult.Facet.Type.NINETY_MINUTES_DELIVERY -> R.string.listing_ninetyMinutesOrLess
        SearchResult.Facet.Type.SAME_DAY_DELIVERY -> R.string.listing_sameDayDelivery
        else -> null
    }
}
