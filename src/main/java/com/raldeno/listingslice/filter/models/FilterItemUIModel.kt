/*
 * Models the rows of the filter page list. Foldable rows share FoldableUiModel, which keeps the
 * folded state and reports each toggle through a callback; the header, sub-header and fold-toggle
 * rows add only a title, composable content, or text and a facet type. Size headers carry a size
 * chart label and a click listener, and grid rows carry FilterGridItemModel cells with a span
 * count and a click handler.
 */
package com.raldeno.listingslice.filter.models

import android.view.View
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appservice.search.SearchResult

/** One row of the filter page list. */
abstract class FilterItemUIModel

/** A row that folds or unfolds its section when tapped. */
abstract class FoldableUiModel(
    expanded: Boolean,
    private val onToggle: () -> Unit
) : FilterItemUIModel() {
    /**
     * Stored as the inverse of expanded, so a row built with expanded true starts unfolded; only
     * toggle can change it afterwards.
     */
    var isFolded: Boolean = !expanded
        private set

    fun isExpanded(): Boolean = !isFolded

    fun toggle() {
        // The state flips before onToggle runs, so the callback already sees the new folded value.
        isFolded = !isFolded
        onToggle()
    }
}

class FilterItemFoldableHeaderModel(
    @StringRes private val title: Int,
    expanded: Boolean,
    onToggle: () -> Unit
) : FoldableUiModel(expanded, onToggle) {
    fun title(): Int = title
}

class FilterItemFoldableSubHeaderModel(
    private val content: @Composable () -> Unit,
    expanded: Boolean,
    onToggle: () -> Unit
) : FoldableUiModel(expanded, onToggle) {
    fun content(): @Composable () -> Unit = content
}

class FilterItemFoldToggleModel(
    val facetType: SearchResult.Facet.Type,
    @StringRes private val textRes: Int,
    expanded: Boolean,
    onToggle: () -> Unit
) : FoldableUiModel(expanded, onToggle) {
    fun textRes(): Int = textRes
}

class FilterItemSizeHeaderModel(
    @StringRes private val titleRes: Int,
    @StringRes private val sizeChartRes: Int,
    private val onClickListener: View.OnClickListener
) : FilterItemUIModel() {
    fun titleRes(): Int = titleRes

    fun sizeChartRes(): Int = sizeChartRes

    fun onClickListener(): View.OnClickListener = onClickListener
}

/** A grid cell for one facet value. */
data class FilterGridItemModel(
    val value: String?,
    val facetType: SearchResult.Facet.Type,
    val description: String,
    val isSelected: Boolean
)

/** [onItemClick] gets the tapped holder, its position and its view. */
class FilterItemGridsModel(
    private val id: String?,
    private val facetType: SearchResult.Facet.Type,
    private val items: List<FilterGridItemModel>,
    private val spanCount: Int,
    private val onItemClick: (RecyclerView.ViewHolder, Int, View) -> Unit
) : FilterItemUIModel() {
    fun id(): String? = id

    fun facetType(): SearchResult.Facet.Type = facetType

    fun items(): List<FilterGridItemModel> = items

    fun spanCount(): Int = spanCount

    /**
     * The returned handler takes view first and holder last, and reorders the arguments for
     * onItemClick, which takes holder first; position stays in the middle.
     */
    fun itemClick(): (View, Int, RecyclerView.ViewHolder) -> Unit =
        { view, position, holder -> onItemClick(holder, position, view) }
}
