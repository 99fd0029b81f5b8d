/*
 * Renders an order summary line as a Compose row: the label in the Text2 color, then the value
 * when present, with a Spacing_XS gap between them.
 */
package com.raldeno.pandakit.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.Spacing_XS
import com.raldeno.appkit.ui.compose.Text2
import com.raldeno.appkit.ui.compose.TextStyle
import com.raldeno.pandakit.uimodel.OrderInfoRowUiState

/** A "label value" line of an order summary; the value is left out when null. */
@Composable
fun OrderInfoRow(uiState: OrderInfoRowUiState, modifier: Modifier = Modifier) {
    // The whole row carries one content description, empty when the state has none.
    Row(
        modifier = modifier.fillMaxWidth().setContentDesc(uiState.contentDescription.orEmpty()),
        horizontalArrangement = Arrangement.spacedBy(Spacing_XS)
    ) {
        Text(text = uiState.label, style = TextStyle.body, color = Text2)
        // A null value drops the second Text, and spacedBy adds no trailing gap.
        uiState.value?.let { Text(text = it, style = TextStyle.body) }
    }
}
