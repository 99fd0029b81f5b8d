/*
 * Draws one auxiliary part as Text. The base textStyle is merged with the part's own style, so the
 * part's set values win. Colour and underline come from its auxiliaryText, and a clickable part
 * passes its text to onClick.
 */
package com.raldeno.branding.utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration

/** Draws an auxiliary part in its own style; a clickable one reports its text to [onClick]. */
@Composable
internal fun AuxiliaryInlineContent(
    auxiliaryPart: AuxiliaryPart,
    interactionSources: List<MutableInteractionSource>,
    index: Int,
    onClick: (String) -> Unit,
    textStyle: TextStyle,
) {
    val auxiliary = auxiliaryPart.auxiliaryText
    Text(
        text = auxiliaryPart.text,
        style = textStyle.merge(auxiliary.textStyle),
        color = auxiliary.textColor,
        textDecoration = if (auxiliary.isUnderline) TextDecoration.Underline else null,
        modifier = if (auxiliary.clickable) {
            // interactionSources needs an entry at index, or this throws. A null indication draws
            // no press effect.
            Modifier.clickable(interactionSource = interactionSources[index], indication = null) { onClick(auxiliaryPart.text) }
        } else {
            Modifier
        }
    )
}
