/*
 * Draws one entry of a lazy filter list: the index picks a module from the modules map, and a
 * non-null state gets a spacer, a title row and a body chosen by the state's concrete type. The
 * constructor holds every callback and shared state the bodies need. renderItem wires these into
 * handler objects, most of them bound to the module key. expandedStates goes to the show-all check
 * and click of the foldable, grid and multi-grid bodies, so all three read and write one map.
 * priceInputs feeds both the expanded matcher and the title click handler of the foldable body.
 */
package com.raldeno.listingslice.filter.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.R
import com.raldeno.listingslice.filter.models.FilterModule
import com.raldeno.listingslice.filter.models.FilterModuleUiState
import com.raldeno.listingslice.filter.models.FilterOption
import com.raldeno.listingslice.filter.models.GridModuleUiState
import com.raldeno.listingslice.filter.models.MultiFoldableModuleUiState
import com.raldeno.listingslice.filter.models.MultiGridModuleUiState
import com.raldeno.listingslice.filter.models.PriceModuleUiState
import com.raldeno.pandakit.ui.compose.debounceClickable

// Renders one module item of the filter content list.
internal class FilterContentItemRenderer(
    private val modules: Map<FilterModule, FilterModuleUiState?>,
    private val priceInputs: MutableState<Map<FilterModule, String>>,
    private val selectionStates: () -> Map<String, FilterOption.State>,
    private val onReset: () -> Unit,
    private val minPrice: () -> String,
    private val maxPrice: () -> String,
    private val onValueChanged: (String, String) -> Unit,
    private val hasError: () -> Boolean,
    private val onPriceDone: () -> Unit,
    private val onSizeGuideClick: () -> Unit,
    private val focusManager: FocusManager,
    private val onFacetTypeChanged: (SearchResult.Facet.Type?, Set<FilterOption>) -> Unit,
    private val expandedStates: MutableState<Map<String, Boolean>>,
    private val onClickAllBrands: () -> Unit,
) {
    /**
     * The index is the item's position in the lazy list and must lie in 0 until modules.size.
     * itemScope serves only as the receiver of the run call below.
     */
    @Composable
    fun renderItem(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // Picks the key by position in the map's key iteration order, so list indices must follow
        // that order. With two keys, index 1 gives the second one, and an index past the end
        // throws IndexOutOfBoundsException.
        val key = itemScope.run { modules.keys.elementAt(index) }
        val value = modules[key]

        // A module mapped to null produces an empty item: no spacer, no title and no body.
        if (value != null) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // There is no gap above the first item, and every later item starts spacing_M
                // below the previous one. So index 0 gets 0.dp and index 3 gets spacing_M.
                HorizontalSpacer(height = if (index == 0) 0.dp else spacing_M)
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // Weight 1f lets the title take the width left over after the size-guide link
                    // and cut off with an ellipsis on one line. Both texts share the 22.dp height
                    // so they line up.
                    Text(
                        text = stringResource(key.getTitleResId()),
                        modifier = Modifier
                            .weight(1f)
                            .height(22.dp),
                        style = textStyle.title,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                    )
                    // Only the size module shows the underlined size-guide link, which forwards
                    // clicks to onSizeGuideClick.
                    if (key == FilterModule.SIZE) {
                        Text(
                            text = stringResource(R.string.listing_filter_size_sizeguide),
                            modifier = Modifier
                                .height(22.dp)
                                .debounceClickable(
                                    onClick = onSizeGuideClick,
                                ),
                            style = textStyle.link,
                            textDecoration = TextDecoration.Underline,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1,
                        )
                    }
                }

                // Picks the body by the state's concrete type, and a state matching none of these
                // four branches leaves only the spacer and title row. The foldable, grid and
                // multi-grid bodies all receive selectionStates and the same expandedStates map.
                when (value) {
                    is MultiFoldableModuleUiState -> MultiFoldableModule(
                        type = key,
                        uiState = value,
                        expanded = SubModuleSelectionMatcher(key, priceInputs),
                        onClickTitle = SubModuleClickHandler(focusManager, priceInputs, key),
                        optionStates = selectionStates,
                        onModifyOptions = OptionsSelectionHandler(focusManager, onFacetTypeChanged, key),
                        isShowAll = FoldableShowAllCheck(expandedStates),
                        onClickShowAll = FoldableShowAllClick(expandedStates),
                    )

                    is GridModuleUiState -> {
                        // Uses OptionSelectionHandler, not the OptionsSelectionHandler of the
                        // foldable branch, and is the only body given onClickAllBrands.
                        NormalGridModule(
                            type = key,
                            uiState = value,
                            optionStates = selectionStates,
                            onModifyOptions = OptionSelectionHandler(focusManager, onFacetTypeChanged, key),
                            onClickAllBrands = onClickAllBrands,
                            isShowAll = GridShowAllCheck(expandedStates),
                            onClickShowAll = GridShowAllClick(expandedStates),
                        )
                    }

                    is PriceModuleUiState -> {
                        // Gets the state itself plus the price callbacks, but neither the module
                        // key nor the selection states.
                        PriceInputModule(
                            filterModule = value,
                            minPrice = minPrice,
                            maxPrice = maxPrice,
                            onValueChanged = onValueChanged,
                            hasError = hasError,
                            onDone = onPriceDone,
                        )
                    }

                    is MultiGridModuleUiState -> {
                        // The option handler here is built without the module key, unlike in the
                        // foldable and grid branches.
                        MultiGridsModule(
                            uiState = value,
                            optionStates = selectionStates,
                            onModifyOptions = FacetOptionSelectedHandler(focusManager, onFacetTypeChanged),
                            isShowAll = MultiGridShowAllCheck(expandedStates),
                            onClickShowAll = MultiGridShowAllClick(expandedStates),
                        )
                    }
                }
            }
        }
    }
}
