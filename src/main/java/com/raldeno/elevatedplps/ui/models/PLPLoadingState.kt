/*
 * Holds two independent flags for the main and bottom loading indicators.
 */
package com.raldeno.elevatedplps.ui.models

data class PLPLoadingState(
    val mainLoading: Boolean = false,
    val bottomLoading: Boolean = false
)
