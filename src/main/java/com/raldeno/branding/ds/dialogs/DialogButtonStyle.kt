package com.raldeno.branding.ds.dialogs

/** Design system button used for a DSAlertDialog action. */
enum class DialogButtonStyle {
    DS_PRIMARY,
    DS_SECONDARY,
    DS_TERTIARY,
    DS_GHOST_DARK,
    DS_GHOST_LIGHT
}
