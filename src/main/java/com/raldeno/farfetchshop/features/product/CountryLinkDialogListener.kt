/*
 * Opens the browser at a country-specific URL when the dialog's positive button is pressed.
 */
package com.raldeno.farfetchshop.features.product

import com.raldeno.ui.listeners.ConvenienceAlertDialogListener

internal class CountryLinkDialogListener(
    private val fragment: BaseProductFragment<*>,
    private val urlPattern: String
) : ConvenienceAlertDialogListener() {

    override fun onPositiveButtonClicked() {
        // The pattern's format specifier receives the country code, and the cast throws unless
        // dataSource is a ProductPresenter.
        val url = String.format(urlPattern, (fragment.dataSource as ProductPresenter).countryCode)
        fragment.openBrowser(url)
    }
}
