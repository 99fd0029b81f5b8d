/*
 * Renders a feedback question as a centered title above rows of bordered option cells.
 * NpsButtonSelectGroup reads the pre-chunked rows from NpsButtonSelectGroupUiState and passes each
 * row, with the same state object, to ButtonSelectGroup. Both border colour and taps go through
 * that state's isSelected and onOptionSelected, so this code keeps no selection state of its own.
 */
package com.raldeno.orderslice.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.Fill1
import com.raldeno.appkit.ui.compose.Fill5
import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.appkit.ui.compose.Spacing_S_PLUS
import com.raldeno.appkit.ui.compose.Spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.Spacing_XXS
import com.raldeno.appkit.ui.compose.TextStyle
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.appservice.feedback.Feedback
import com.raldeno.orderslice.OrderContentDescription
import com.raldeno.pandakit.automation.withIndex

/**
 * Keep equal to the chunk size in NpsButtonSelectGroupUiState.fromQuestion, since shorter rows are
 * padded up to this count.
 */
private const val BUTTON_SELECT_GROUP_SIZE = 3

/**
 * Title followed by rows of selectable option buttons.
 */
@Composable
fun NpsButtonSelectGroup(modifier: Modifier = Modifier, uiState: NpsButtonSelectGroupUiState) {
    // Each cell adds Spacing_XXS on both sides, so subtracting it here leaves the outer cell edges
    // Spacing_M from the container.
    Column(
        modifier = modifier.padding(horizontal = Spacing_M - Spacing_XXS),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        //title
        Text(
            text = uiState.title,
            modifier = Modifier.setContentDesc(OrderContentDescription.TV_POPOVER_NPS_SUGGESTION_TITLE.value),
            style = androidx.compose.ui.text.TextStyle.Default,
        )
        HorizontalSpacer(Spacing_S_PLUS)
        // When options is null only the title is drawn, and each inner list becomes one row.
        uiState.options?.forEach {
            ButtonSelectGroup(
                it, uiState = uiState
            )
        }
    }
}

@Composable
private fun ButtonSelectGroup(
    list: List<Feedback.QuestionSheet.Question.Option?>,
    uiState: NpsButtonSelectGroupUiState,
) {

    var newList = list
    // Pad the row with empty cells so it always has the full number of slots
    if (list.size < BUTTON_SELECT_GROUP_SIZE) {
        // Example: a last row [a, b] becomes [a, b, null], so each cell still takes a third of the
        // width and lines up with the full rows above.
        newList = buildList {
            addAll(list)
            addAll(List(BUTTON_SELECT_GROUP_SIZE - list.size) { null })
        }
    }
    Row(
        modifier = Modifier.padding(bottom = Spacing_XS_PLUS),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) splits the row evenly across all slots, padded ones included. A null slot,
        // from padding or a null option, gets no border, no click handler and no text. A non-null
        // slot gets a Fill1 border when selected and Fill5 otherwise.
        newList.forEachIndexed { index, text ->
                Box(
                    modifier = Modifier
                        .height(38.dp)
                        .weight(1f)
                        .padding(horizontal = Spacing_XXS)
                        .then(
                            if (text == null) Modifier
                            else Modifier
                                .border(
                                    1.dp,
                                    if (uiState.isSelected(text)) Fill1 else Fill5,
                                    shape = RoundedCornerShape(4.dp)
                                )
                                .clickNoIndication {
                                    uiState.onOptionSelected(text)
                                },
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    if (text != null) {
                        // A null label shows as empty text, and the content description is indexed
                        // by position within this row.
                        Text(
                            text = text.label ?: "",
                            modifier = Modifier.setContentDesc(OrderContentDescription.TV_POPOVER_NPS_SUGGESTION_OPTION withIndex index)
                        )
                    }
                }
            }
    }
}
