/*
 * Dialog listener that, on the positive button, has the sign-in fragment open the browser at the
 * given URL.
 */
package com.raldeno.farfetchshop.features.authentication

import com.raldeno.ui.listeners.ConvenienceAlertDialogListener

class OpenBrowserDialogListener(private val fragment: SingleSignInFragment,
                                private val url: String
) : ConvenienceAlertDialogListener() {

    override fun onPositiveButtonClicked() {
        fragment.openBrowser(url)
    }
}
