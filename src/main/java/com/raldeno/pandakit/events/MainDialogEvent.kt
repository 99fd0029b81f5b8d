package com.raldeno.pandakit.events

/**
 * Asks the main screen to show its next pending dialog.
 */
interface MainDialogEvent {
    fun show()
}
