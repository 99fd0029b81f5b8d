/*
 * Renders product labels as a horizontal row of small outlined text chips, 4 dp apart.
 * DSProductLabelsCompose walks the label strings in list order and emits one
 * DSProductLabelItemCompose for each entry, and both functions wrap their content in
 * RaldenoComposeTheme.
 */
package com.raldeno.branding.ds.compose.product

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.raldeno.branding.theme.RaldenoComposeTheme

@Composable
fun DSProductLabelItemCompose(
    modifier: Modifier = Modifier,
    text: String
) = RaldenoComposeTheme {
    // The 1 dp black rounded border is on this Box, so it outlines the text together with its 4 dp
    // and 8 dp padding; the caller's modifier goes to the inner text, not to this outer box.
    Box(
        modifier = Modifier
            .border(
                width = 1.dp,
                color = Color.Black,
                shape = RoundedCornerShape(4.dp)
            )
    ) {
        BasicText(
            text = text,
            modifier = modifier
                .padding(
                    vertical = 4.dp,
                    horizontal = 8.dp
                ),
            style = TextStyle(
                color = Color.Black,
                fontSize = 10.sp,
                textAlign = TextAlign.Center
            )
        )
    }
}

@Composable
fun DSProductLabelsCompose(
    modifier: Modifier = Modifier,
    labels: List<String>
) = RaldenoComposeTheme {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // An empty list gives an empty Row, and duplicate strings each get their own chip.
        labels.forEach { label ->
            DSProductLabelItemCompose(
                modifier = Modifier,
                text = label
            )
        }
    }
}
