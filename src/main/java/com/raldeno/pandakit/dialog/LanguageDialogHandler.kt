package com.raldeno.pandakit.dialog

/** Suggests showing the app in the device's language. */
class LanguageDialogHandler : MainDialogHandler()
