/*
 * Holds the resolved background color and the title, info and link text styles for one banner
 * type.
 */
package com.raldeno.branding.ds.banner

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

internal data class DSBannerMessageStyle(
    val backgroundColor: Color,
    val titleTextStyle: TextStyle,
    val infoTextStyle: TextStyle,
    val clickableLinkTextStyle: TextStyle
)
