package com.raldeno.homeslice.views.concierge

import androidx.compose.ui.text.TextStyle
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.TextStyle as AppTextStyle

/** Thumbnail captions of the concierge module: a bold tag line above the plain caption text. */
internal val LatinStyle.captionTitle: TextStyle get() = F10_Bold

internal val AppTextStyle.captionBody: TextStyle get() = caption
