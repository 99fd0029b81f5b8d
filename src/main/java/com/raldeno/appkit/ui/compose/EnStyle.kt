package com.raldeno.appkit.ui.compose

/** Latin-only text styles, for text that is never localized (codes, numbers). */
object EnStyle {
    /** A pickup or reference code. */
    val code = LatinStyle.M_Bold
}
