package com.raldeno.accountslice.models

/** How the personal id form is shown: [VIEW] is read-only, [EDIT] lets the user change it. */
enum class PidDisplayMode {
    VIEW,
    EDIT
}
