/*
 * Draws a header block: a 20dp top gap, a full-width row holding an underlined, footnote-styled,
 * tappable text at the trailing edge, then a 10dp gap and a horizontal divider. The label and the
 * tap handler both come from ScaleSelectorTabsState, so the composable keeps no state of its own
 * and redraws whatever state it is given.
 */
package com.raldeno.farfetchshop.features.sizeguide.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.raldeno.branding.ds.compose.organisms.dividers.DSDivider
import com.raldeno.branding.ds.compose.organisms.dividers.DSDividerState
import com.raldeno.branding.theme.LocalDSStyle

@Composable
fun ScaleSelectorTabs(
    state: ScaleSelectorTabsState
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Empty weighted slot that pushes the end action to the trailing edge
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

            }

            // Only the text's own bounds are clickable, not the whole row; each tap calls the
            // handler held by the state passed to this composition.
            Text(
                modifier = Modifier.clickable(onClick = { state.onEndActionClick() }),
                text = state.endActionText,
                style = LocalDSStyle.current.dsFootnoteStyle,
                textDecoration = TextDecoration.Underline
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        // The divider spans the Column's width and closes the block under the action row.
        DSDivider(dividerState = DSDividerState.Horizontal)
    }
}
