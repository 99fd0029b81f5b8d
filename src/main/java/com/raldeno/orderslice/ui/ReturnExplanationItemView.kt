/*
 * Lays out a ReturnExplanationItemUiState as a clickable row whose icon and content appear only
 * when they are set.
 */
package com.raldeno.orderslice.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.raldeno.appkit.ui.compose.Icon_Size_S
import com.raldeno.appkit.ui.compose.Spacing_XS
import com.raldeno.appkit.ui.compose.Text2
import com.raldeno.appkit.ui.compose.TextStyle
import com.raldeno.orderslice.models.ReturnExplanationItemUiState

/** One entry of a return explanation: an optional icon beside its title and content. */
@Composable
fun ReturnExplanationItemView(
    state: ReturnExplanationItemUiState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // The click covers the whole row, icon included; the default handler does nothing.
    Row(modifier = modifier.clickable(onClick = onClick), horizontalArrangement = Arrangement.spacedBy(Spacing_XS)) {
        state.iconRes?.let {
            // Decorative only: with a null content description, screen readers skip it.
            Icon(painter = painterResource(it), contentDescription = null, modifier = Modifier.size(Icon_Size_S))
        }
        Column {
            Text(text = state.title, style = TextStyle.body)
            // Content is drawn in the secondary text colour under the title; a null content leaves
            // only the title.
            state.content?.let { Text(text = it, style = TextStyle.body, color = Text2) }
        }
    }
}
