/*
 * Lays out one list cell row and reports back to its caller how many slots it used. The caller
 * supplies the state, the text, a shared interaction source and two state holders.
 * cellRowClickable is only read, to decide whether the row shows click feedback. cellsInRow is
 * only written, after composition.
 */
package com.raldeno.branding.ds.compose.organisms.cells

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.raldeno.branding.theme.Colors
import com.raldeno.branding.theme.spacingC12
import com.raldeno.branding.theme.spacingC16
import com.raldeno.branding.utils.ParseMarkDownAsTextView

/**
 * Lays out a list cell: start icon, text (with its footnote below) and end icon, then an optional
 * divider. [cellsInRow] is kept at the number of slots shown; the click ripple shows only when
 * [cellRowClickable] says the row holds more than the text.
 */
@Composable
internal fun DSListCellDefinition(
    modifier: Modifier,
    onClick: (() -> Unit)?,
    interactionSource: MutableInteractionSource,
    state: DSListCellState,
    cellRowClickable: State<Boolean>,
    cellText: String,
    cellsInRow: MutableIntState,
) {
    // SideEffect writes after each successful composition, never during it. The count is one for
    // the text plus one per present icon, so both icons give 3 and only an end icon gives 2.
    SideEffect {
        cellsInRow.intValue = 1 + listOfNotNull(state.startIcon, state.endIcon).size
    }
    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    if (onClick != null) {
                        // The row is tappable whenever onClick is set. cellRowClickable only turns
                        // the indication on or off, so with false the tap still fires, without
                        // feedback.
                        Modifier.clickable(
                            interactionSource = interactionSource,
                            indication = if (cellRowClickable.value) LocalIndication.current else null,
                            onClick = onClick
                        )
                    } else {
                        Modifier
                    }
                )
                .padding(vertical = spacingC16),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(spacingC12)
        ) {
            state.startIcon?.invoke()
            // weight(1f) gives the text column whatever width the icons leave.
            Column(modifier = Modifier.weight(1f)) {
                ParseMarkDownAsTextView(
                    text = cellText,
                    auxiliary = state.auxiliaryText,
                    textStyle = state.primaryText.textStyle.copy(color = state.primaryText.textColor)
                )
                state.footnoteText?.let {
                    Text(text = it.text, style = it.textStyle, color = it.textColor)
                }
            }
            state.endIcon?.invoke()
        }
        if (state.showDivider) {
            // Sits below the row, outside its clickable area and vertical padding.
            HorizontalDivider(color = Colors.brand4)
        }
    }
}
