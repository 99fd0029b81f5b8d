/*
 * Builds a section that stacks a title, a description, an optional chip and a button, spaced by
 * spacingC16. isChecked decides the chip and selected decides whether the button is enabled.
 * CustomSuggestionChip draws the chip with an empty click handler and passes its selected flag on
 * as enabled. Both composables wrap their content in RaldenoComposeTheme.
 */
package com.raldeno.branding.ds.compose.organisms.modules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.branding.theme.spacingC16
import com.raldeno.branding.theme.styles.button.ButtonStyle

@Composable
fun CustomSuggestionChip(
    selected: Boolean,
    text: String,
    modifier: Modifier = Modifier
) {
    RaldenoComposeTheme {
        // Because selected drives enabled, an unchecked chip is drawn disabled, and clicking it
        // does nothing in either state.
        SuggestionChip(
            onClick = {},
            label = { Text(text = text) },
            modifier = modifier,
            enabled = selected
        )
    }
}

@Composable
fun DSTitleTextButtonChipSection(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    buttonText: String,
    buttonStyle: ButtonStyle,
    selected: Boolean = true,
    isChecked: Boolean? = null,
    contentDescription: String = "",
    onButtonClick: () -> Unit
) {
    RaldenoComposeTheme {
        Column(
            modifier = modifier.semantics { this.contentDescription = contentDescription },
            verticalArrangement = Arrangement.spacedBy(spacingC16)
        ) {
            Text(text = title)
            Text(text = description)
            // The chip is only shown when a checked state is provided
            isChecked?.let { checked ->
                CustomSuggestionChip(
                    selected = checked,
                    text = buttonText
                )
            }
            Button(
                onClick = onButtonClick,
                enabled = selected
            ) {
                Text(text = buttonText)
            }
        }
    }
}
