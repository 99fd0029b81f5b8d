package com.raldeno.pandakit.events

import com.raldeno.pandakit.dialog.MainDialogHandler

/** Asks the screen holding the main dialogs to show [MainDialogHandler]'s dialog. */
interface ShowDialogEvent {
    fun showMainDialog(model: MainDialogHandler)

    fun showDialog(handler: MainDialogHandler) = showMainDialog(handler)
}
