package com.raldeno.branding.ds.compose.atoms

/** Validation state of an input component. */
enum class DSComponentState {
    Regular,
    Validated,
    Error
}
