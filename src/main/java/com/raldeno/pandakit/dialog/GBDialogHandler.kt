package com.raldeno.pandakit.dialog

/** Asks a registered user to accept the updated personal information policy. */
class GBDialogHandler : MainDialogHandler()
