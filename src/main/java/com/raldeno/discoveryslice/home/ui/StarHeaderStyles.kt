package com.raldeno.discoveryslice.home.ui

import com.raldeno.appkit.ui.compose.TextStyle
import androidx.compose.ui.text.TextStyle as ComposeTextStyle

/** Style of the star header's description line: the body style. */
internal val TextStyle.descriptionStyle: ComposeTextStyle get() = bodyStyle
