/*
 * Holds the current toast, if any, and whether it should be shown.
 */
package com.raldeno.branding.ds.compose.organisms.toasts

data class ToastState(
    val data: ToastData? = null,
    val isVisible: Boolean = false,
)
