package com.raldeno.pandakit.dialog

/** A dialog the main screen shows in turn; once handled it is not shown again. */
abstract class MainDialogHandler {
    var isHandled: Boolean = false
        private set

    fun setHandled(handled: Boolean) {
        isHandled = handled
    }
}
