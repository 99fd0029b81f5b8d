package com.raldeno.pandakit.dialog

import com.raldeno.pandakit.inappmessage.InAppMessageConsumer

/** Lets the queued in-app messages be presented, once the dialogs before them are done. */
class InAppMessageDialogHandler : MainDialogHandler() {
    suspend fun show() {
        setHandled(true)
        InAppMessageConsumer.setConsumeEnabled(true)
        InAppMessageConsumer.consume()
    }
}
