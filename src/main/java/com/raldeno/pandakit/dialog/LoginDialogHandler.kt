package com.raldeno.pandakit.dialog

/** Invites a guest to log in. */
class LoginDialogHandler : MainDialogHandler()
