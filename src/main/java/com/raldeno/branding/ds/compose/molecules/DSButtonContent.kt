/*
 * Draws a Material 3 button from a ButtonStyle, which supplies the shape and separate enabled and
 * disabled looks. Container and content colours for both states go to ButtonDefaults.buttonColors,
 * so Button picks them itself from enabled. The border and text colour are picked here by hand
 * from the same flag.
 */
package com.raldeno.branding.ds.compose.molecules

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.raldeno.branding.theme.localDSStyle
import com.raldeno.branding.theme.spacingC8
import com.raldeno.branding.theme.styles.button.ButtonStyle

/** A button drawn in [buttonStyle]'s enabled or disabled colours, with its icon before the text. */
@Composable
fun DSButtonContent(
    enabled: Boolean,
    buttonStyle: ButtonStyle,
    modifier: Modifier,
    onClick: () -> Unit,
    buttonText: String
) {
    // Chosen once per composition: true uses enabledState and false uses disabledState, for both
    // the border and the text colour below.
    val state = if (enabled) buttonStyle.enabledState else buttonStyle.disabledState
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = buttonStyle.shape,
        border = state.border,
        colors = ButtonDefaults.buttonColors(
            containerColor = buttonStyle.enabledState.backgroundColor,
            contentColor = buttonStyle.enabledState.contentColor,
            disabledContainerColor = buttonStyle.disabledState.backgroundColor,
            disabledContentColor = buttonStyle.disabledState.contentColor
        )
    ) {
        // buttonIcon is a drawable resource; when it is null, only the text shows. The end padding
        // separates the 16dp icon from the text.
        buttonStyle.buttonIcon?.let {
            Icon(painter = painterResource(it), contentDescription = null, modifier = Modifier.padding(end = spacingC8).size(16.dp))
        }
        // The text style carries its own colour, which would override the button's content colour.
        Text(text = buttonText, style = localDSStyle.current.dsBodyBoldStyle, color = state.contentColor)
    }
}
