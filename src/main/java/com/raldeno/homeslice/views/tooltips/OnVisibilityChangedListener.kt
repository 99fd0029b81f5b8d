/*
 * Callback for a view being shown and being dismissed.
 */
package com.raldeno.homeslice.views.tooltips

interface OnVisibilityChangedListener {
    fun onShown()

    fun onDismiss()
}
