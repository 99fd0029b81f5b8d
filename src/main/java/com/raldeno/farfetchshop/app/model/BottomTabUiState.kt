/*
 * Shared base holding a bottom tab's id, badge flag and back-to-top flag.
 */
package com.raldeno.farfetchshop.app.model

sealed class BottomTabUiState(
    open val itemId: Int,
    open val shouldShowBadge: Boolean,
    open val shouldShowBackToTop: Boolean,
)
