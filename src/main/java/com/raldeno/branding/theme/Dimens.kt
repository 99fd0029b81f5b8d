/*
 * Fixed dp sizes: a spacing scale whose names carry their value, for example spacingC16 is 16.dp,
 * plus sizes for buttons, handlers, OTP boxes, brand cards and logos.
 */
package com.raldeno.branding.theme

import androidx.compose.ui.unit.dp

val spacingC72 = 72.dp

val spacingC54 = 54.dp

val spacingC48 = 48.dp

val spacingC36 = 36.dp

val spacingC24 = 24.dp

val spacingC16 = 16.dp

val spacingC12 = 12.dp

val spacingC10 = 10.dp

val spacingC8 = 8.dp

val spacingC6 = 6.dp

val spacingC4 = 4.dp

val spacingC2 = 2.dp

val buttonMinHeight = 46.dp

val handlerHeight = 4.dp

val handlerWidth = 35.dp

val boxOTPDefaultSize = 46.dp

val premiumBrandCardWidth = 100.dp

val logoMaxWidth = 100.dp

val logoMaxHeight = 40.dp
