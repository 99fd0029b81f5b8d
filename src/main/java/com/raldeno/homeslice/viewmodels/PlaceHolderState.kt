/*
 * Lists three display states for a placeholder: visible, dismissing, or gone.
 */
package com.raldeno.homeslice.viewmodels

enum class PlaceHolderState {
    VISIBLE,
    DISMISS,
    GONE
}
