package com.raldeno.branding.theme

/** Same composition local as [localDSStyle]. */
val LocalDSStyle get() = localDSStyle
