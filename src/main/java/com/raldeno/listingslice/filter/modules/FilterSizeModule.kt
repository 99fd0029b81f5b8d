/*
 * Builds the size filter section as a header, a grid of size values and, for long lists, a fold
 * toggle. The grid model is cached and only rebuilt in refresh, which reads the current folded
 * state. The toggle flips that state and asks the delegate to refresh the items. Grid clicks
 * select or unselect the clicked size through the module's select and unSelect.
 */
package com.raldeno.listingslice.filter.modules

import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.R
import com.raldeno.listingslice.filter.models.FilterGridItemModel
import com.raldeno.listingslice.filter.models.FilterItemFoldToggleModel
import com.raldeno.listingslice.filter.models.FilterItemGridsModel
import com.raldeno.listingslice.filter.models.FilterItemSizeHeaderModel
import com.raldeno.listingslice.filter.models.FilterItemUIModel

class FilterSizeModule(
    delegate: FilterItemModuleDelegate,
    private val sizeValues: List<SearchResult.Facet.Value>
) : FilterItemModule(delegate) {

    private val sizeHeaderModel = FilterItemSizeHeaderModel(
        R.string.listing_sizesFilterName,
        R.string.listing_filter_size_sizechart
    ) { }

    // The folded state is set before the first grid is built
    private var isFolded: Boolean = true
    /**
     * This initializer calls createGridsModel, which reads isFolded, so the two declarations must
     * stay in this order.
     */
    private var gridsModel: FilterItemGridsModel = createGridsModel()

    override fun buildItems(): List<FilterItemUIModel> {
        // listOfNotNull drops the toggle when createFoldToggleModel returns null, leaving only the
        // header and grid.
        return listOfNotNull(sizeHeaderModel, gridsModel, createFoldToggleModel())
    }

    /**
     * The base refresh runs first, then the grid is rebuilt so it reflects the current fold state
     * and selection states.
     */
    override fun refresh() {
        super.refresh()
        gridsModel = createGridsModel()
    }

    private fun createGridsModel(): FilterItemGridsModel {
        // Folded grids show only the first 9 sizes
        return FilterItemGridsModel(
            null, SearchResult.Facet.Type.SIZES,
            sizeValues.asSequence()
                .map {
                    // A null description becomes an empty label. The cell state comes from
                    // stateForValue for this size value. The click handler indexes sizeValues by
                    // position, which matches because the shown cells are always a prefix of
                    // sizeValues.
                    return@map FilterGridItemModel(
                        it.value, SearchResult.Facet.Type.SIZES, it.description ?: "",
                        stateForValue(delegate(), it.value, SearchResult.Facet.Type.SIZES)
                    )
                }
                .take(if (isFolded) 9 else Int.MAX_VALUE)
                .toList(), 3, { _, position, view ->
                if (view.isSelected) unSelect(
                    this, sizeValues[position].value, SearchResult.Facet.Type.SIZES
                )
                else select(
                    this, sizeValues[position].value, SearchResult.Facet.Type.SIZES
                )
            }
        )
    }

    private fun createFoldToggleModel(): FilterItemFoldToggleModel? {
        // The toggle exists only when folding hides something. For example, 12 sizes show 9 cells
        // plus the toggle, while 8 sizes show all 8 with no toggle.
        return if (sizeValues.size > 9) {
            val facetType = SearchResult.Facet.Type.SIZES
            // This local copy fixes the label and expanded flag at build time. The click lambda
            // flips the property itself, not this copy.
            val isFolded = isFolded
            val stringRes = if (isFolded) R.string.listing_filter_open else R.string.listing_filter_collapse
            FilterItemFoldToggleModel(
                facetType, stringRes, !isFolded, {
                    this@FilterSizeModule.isFolded = !this@FilterSizeModule.isFolded
                    delegate().refreshItems();
                }
            )
        } else null
    }
}
