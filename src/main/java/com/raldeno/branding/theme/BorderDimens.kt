/*
 * Corner radii, all 0.dp, plus a rounding constant and default border thickness.
 */
package com.raldeno.branding.theme

import androidx.compose.ui.unit.dp

val cornerXS = 0.dp

val cornerS = 0.dp

val cornerM = 0.dp

val cornerL = 0.dp

val cornerXL = 0.dp

val handlerCorner = 0.dp

const val CORNER_ROUND = 50

val defaultThickness = 1.dp
