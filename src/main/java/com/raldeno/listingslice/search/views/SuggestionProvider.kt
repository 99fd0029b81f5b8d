/*
 * Supplies sample suggestion models to the SuggestionEntry preview, which is rendered once per
 * element of values.
 */
package com.raldeno.listingslice.search.views

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.raldeno.listingslice.search.models.SearchSuggestionItemModel

import kotlin.collections.listOf
import kotlin.ranges.IntRange
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

class SuggestionProvider : PreviewParameterProvider<SearchSuggestionItemModel> {
    /**
     * A getter reads previewModels at call time, after construction, so its later declaration does
     * not leave values null.
     */
    override val values: Sequence<SearchSuggestionItemModel>
        get() = previewModels

    /**
     * The long name and the matched range 1..3 make the bold highlighting visible.
     */
    private val previewModels = sequenceOf(
        SearchSuggestionItemModel(
            "TestTestTestTest",
            "test",
            listOf(1..3),
            null, 99
        )
    )
}
