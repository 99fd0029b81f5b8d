package com.raldeno.homeslice.views.newin

import com.raldeno.appkit.ui.compose.Fill6

/** The translucent fill the new-in module's background gradient fades through. */
val TINT_COLOR = Fill6.copy(alpha = 0.6F)
