/*
 * Serializable navigation data holding an optional dialog and an optional URL.
 */
package com.raldeno.ui.models

import java.io.Serializable

data class MessagingToolNavigationInformation(
    var dialog: MessagingToolDialogInformation? = null,
    var ctaUrl: String? = null
) : Serializable{
    /**
     * True whenever a dialog is set, whatever ctaUrl holds.
     */
    fun isModule(): Boolean = dialog != null
}
