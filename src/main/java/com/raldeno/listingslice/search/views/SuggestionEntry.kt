/*
 * Draws one search suggestion as a row, with the suggestion name on the left and its type name at
 * the end, and a 1dp divider line across the full width below it. The name is built as annotated
 * text, and each range in the model's matchedRanges gets a bold span. The type label keeps a
 * minimum width. In tooling, the preview annotations render this composable once for each sample
 * model that SuggestionProvider yields.
 */
package com.raldeno.listingslice.search.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.listingslice.automation.SearchContentDescription
import com.raldeno.listingslice.search.models.SearchSuggestionItemModel

/**
 * Reserves at least this width at the row's end, so a short or empty type name still lines up.
 */
private val TYPE_MINIMUM_WIDTH = 24.dp

@Composable
@Preview
fun SuggestionEntry(@PreviewParameter(SuggestionProvider::class) uiModel: SearchSuggestionItemModel) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The name's weight makes it fill whatever width the type label leaves. SpaceBetween keeps
        // the label at the end.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = spacing_S),
            Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            /**
             * Suggestion name, highlighted at the matched ranges
             */
            Text(
                text = buildAnnotatedString {
                    // The name is appended first because addStyle offsets refer to the text
                    // already built, so matched ranges must lie within the name's length.
                    append(uiModel.name)

                    // An empty list leaves the whole name in normal weight. Overlapping ranges
                    // simply make the same characters bold again.
                    uiModel.matchedRanges.forEach {
                        addStyle(
                            SpanStyle(
                                fontWeight = FontWeight.Bold
                            ),
                            it.start,
                            it.endInclusive
                        )
                    }
                }, modifier = Modifier
                    .weight(1.0f)
                    .padding(end = spacing_S)
                    .setContentDesc(SearchContentDescription.TV_SEARCH_SUGGESTION_NAME.value),
                style = textStyle.body
            )

            /**
             * Type Name
             */
            Text(
                text = uiModel.typeName,
                modifier = Modifier
                    .defaultMinSize(minWidth = TYPE_MINIMUM_WIDTH)
                    .setContentDesc(SearchContentDescription.TV_SEARCH_SUGGESTION_TYPE_NAME.value),
                color = text2,
                style = textStyle.caption
            )
        }

        // The divider is drawn as a filled 1dp-high box under the row.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(fill6)
        )
    }
}
