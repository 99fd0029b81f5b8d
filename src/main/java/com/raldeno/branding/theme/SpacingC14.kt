/*
 * A 14dp spacing value in the theme package, typed as a Compose Dp.
 */
package com.raldeno.branding.theme

import androidx.compose.ui.unit.dp

val spacingC14 = 14.dp
