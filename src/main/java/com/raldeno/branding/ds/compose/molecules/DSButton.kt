package com.raldeno.branding.ds.compose.molecules

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.branding.theme.styles.button.ButtonStyle

@Composable
fun DSButton(
    modifier: Modifier = Modifier,
    buttonText: String,
    buttonStyle: ButtonStyle,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Content always renders inside RaldenoComposeTheme; arguments pass positionally, in an order
    // different from this signature.
    RaldenoComposeTheme {
        DSButtonContent(enabled, buttonStyle, modifier, onClick, buttonText)
    }
}
