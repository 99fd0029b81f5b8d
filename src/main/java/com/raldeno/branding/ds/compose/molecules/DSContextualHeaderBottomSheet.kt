/*
 * Renders a bottom-sheet header by placing the section's contextual content in a Column, drawn
 * with the theme's title style instead of the default body style, and passing clicks back to the
 * caller.
 */
package com.raldeno.branding.ds.compose.molecules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.raldeno.branding.theme.LocalDSStyle

@Composable
fun DSContextualHeaderBottomSheet(
    modifier: Modifier = Modifier,
    sectionContent: List<ContextualContent>,
    onClick: (String) -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each string from a clicked item goes unchanged to the caller's onClick, which ignores
        // clicks by default.
        DSContextualText(
            style = LocalDSStyle.current.dsTitleStyle,
            content = sectionContent,
            onClick = { onClick(it) }
        )
    }
}
