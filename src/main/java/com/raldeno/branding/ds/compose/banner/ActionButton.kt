/*
 * Holds one banner button: its label, its click handler and a style that falls back to the
 * secondary button style.
 */
package com.raldeno.branding.ds.compose.banner

import com.raldeno.branding.theme.styles.button.ButtonStyle

data class ActionButton(
    val buttonText: String,
    val onClick: () -> Unit,
    val buttonStyles: ButtonStyle = ButtonStyle.SecondaryButtonStyle(),
)
