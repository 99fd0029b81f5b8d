package com.raldeno.appkit.ui.compose

import androidx.compose.ui.text.TextStyle as ComposeTextStyle

/** Styles of the Nimbus card components. */
object NimbusStyle {
    fun cardLabel(): ComposeTextStyle = LatinStyle.XS
}
