/*
 * Callback interface for a dialog's confirm, cancel and dismiss outcomes.
 */
package com.raldeno.pandakit.events

interface HomeDialogEvent {
    fun onConfirmClicked()

    fun onCancelClicked()

    fun onDismissed()
}
