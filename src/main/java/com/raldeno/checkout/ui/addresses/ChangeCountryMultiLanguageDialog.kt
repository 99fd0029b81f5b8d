/*
 * Builds and shows a confirmation alert for switching to another country, worded by whether the
 * new country's language matches the app's language. Callers register the confirm and cancel
 * callbacks, then call show. The positive button runs the confirm callback and the negative button
 * runs the cancel callback. Both callbacks are read from fields only when a button is pressed, so
 * one set after show still runs if it is set before the click.
 */
package com.raldeno.checkout.ui.addresses

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.raldeno.branding.dialogs.FFbAlertDialog
import com.raldeno.branding.ds.dialogs.OnActionListener
import com.raldeno.business.helpers.LanguageDisplayNameHelper
import com.raldeno.checkout.R
import com.raldeno.checkout.data.models.config.LocalizationData

@Deprecated(
    "Use SystemDialogsService instead",
    ReplaceWith("SystemDialogsServiceRegular.askConfirmationToChangeLanguage")
)
internal class ChangeCountryMultiLanguageDialog(
    private val context: Context,
    private val appLocaleLanguage: String,
    private val newCountryInfo: ChangeCountryData
) {
    private var confirmCallback: (() -> Unit)? = null
    private var cancelCallback: (() -> Unit)? = null

    fun onCancel(opr: () -> Unit) {
        cancelCallback = opr
    }

    fun onConfirmCountryChange(opr: () -> Unit) {
        confirmCallback = opr
    }

    fun show(fragmentManager: FragmentManager) {
        val title = context.getString(R.string.ffcheckout_change_region)
        val newCountryInfo = newCountryInfo
        val newCountryDisplayName = newCountryInfo.country.name
        // The country must carry a currency: a null currency throws here, before any dialog
        // appears.
        val currencyDisplayName = newCountryInfo.country.currency!!.isoCode
        val description =
            if (newCountryInfo.language == appLocaleLanguage) {
                context.getString(R.string.ffcheckout_change_region_message)
                    .format(newCountryDisplayName, currencyDisplayName)
            } else {
                val oldLanguage =
                    LocalizationData
                        .getInstance()
                        .getSupportedLocaleForCountry(appLocaleLanguage)
                val newLanguage =
                    LocalizationData
                        .getInstance()
                        .getSupportedLocaleForCountry(newCountryInfo.language)
                context.getString(R.string.ffcheckout_change_region_language_message)
                    .format(
                        LanguageDisplayNameHelper.displayLanguageName(oldLanguage!!, oldLanguage),
                        newCountryDisplayName,
                        currencyDisplayName,
                        LanguageDisplayNameHelper.displayLanguageName(newLanguage!!, oldLanguage),
                    )
            }
        val positiveText = context.getString(R.string.ffcheckout_ok)
        val negativeText = context.getString(R.string.ffcheckout_cancel)

        FFbAlertDialog.newInstance(
            title,
            description,
            positiveText,
            negativeText,
            object : OnActionListener {
                override fun onPositiveButtonClicked() {
                    confirmCallback?.invoke()
                }

                // The dialog's own cancel event runs neither callback; only the negative button
                // triggers cancelCallback.
                override fun onCancel() {}

                override fun onNegativeButtonClick() {
                    cancelCallback?.invoke()
                }
            }
        ).show(fragmentManager, "FFbAlertDialog")
    }
}
