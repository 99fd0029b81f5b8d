package com.raldeno.pandakit.dialog

/** Asks the user to turn on push notifications. */
class NotificationDialogHandler : MainDialogHandler()
