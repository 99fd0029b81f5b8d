/*
 * Chooses and builds the change-country dialog, but does not show it; the caller calls show on the
 * result. When the current country code equals GermanyCountryCode and the Payback remote toggle is
 * on, it uses fixed Payback warning strings. Otherwise buildDialogData composes a region-change
 * message from the target country's name and currency, and adds both language names when the app
 * language differs from the target's language.
 */
package com.raldeno.checkout.domain.services.implementation.systemdialogs.changelanguage

import android.content.Context
import com.raldeno.business.helpers.LanguageDisplayNameHelper
import com.raldeno.checkout.R
import com.raldeno.checkout.common.constants.GermanyCountryCode
import com.raldeno.checkout.data.models.config.LocalizationData
import com.raldeno.checkout.ui.addresses.ChangeCountryData
import com.raldeno.checkout.utils.CheckoutCodeGuardsRemoteTogglesHelper

internal class ChangeCountryDialogRouter(
    private val localizationData: LocalizationData,
    private val targetCountryData: ChangeCountryData
) {
    fun routeTo(context: Context): ChangeCountryDialog {
        // Both conditions must hold. A German country code with the Payback toggle off falls
        // through to the generic region message.
        return if (localizationData.countryCode == GermanyCountryCode && CheckoutCodeGuardsRemoteTogglesHelper.isPaybackEnabled) {
            val dialogData = ChangeCountryDialogData(
                context.getString(R.string.ffcheckout_payback_change_delivery_country),
                context.getString(R.string.ffcheckout_payback_address_change_warning),
                context.getString(R.string.ffcheckout_payback_cta_confirmation),
                context.getString(R.string.ffcheckout_cancel)
            )

            ChangeCountryDialog(dialogData)
        } else {
            val dialogData = buildDialogData(context)
            ChangeCountryDialog(dialogData)
        }
    }

    private fun buildDialogData(context: Context): ChangeCountryDialogData {
        val title = context.getString(R.string.ffcheckout_change_region)
        val currentLanguageCode = localizationData.appLanguage
        val targetCountryName = targetCountryData.country.name
        // A target country without a currency throws here, so callers must supply one.
        val targetCountryCurrency = targetCountryData.country.currency!!.isoCode

        // Equal language codes give the short message, formatted with two arguments: country name,
        // then currency.
        val messageText = if (targetCountryData.language == currentLanguageCode) {
            val messageFormat = context.getString(R.string.ffcheckout_change_region_message)
            String.format(messageFormat, targetCountryName, targetCountryCurrency)
        } else {
            // Both locale lookups use non-null assertions, so each language code must be supported
            // by localizationData. Otherwise the lookup throws before any formatting happens.
            val currentLanguageDisplay =
                localizationData.getSupportedLocaleForCountry(currentLanguageCode)!!
            val localizedLanguageDisplay =
                localizationData.getSupportedLocaleForCountry(targetCountryData.language)!!
            val messageFormat =
                context.getString(R.string.ffcheckout_change_region_language_message)
            // The format arguments are, in order: the current language name, the target country
            // name, its currency, and the target language name. Both language names pass the
            // current locale as the second argument, so the string resource's placeholders must
            // follow this four-slot order.
            String.format(
                messageFormat,
                LanguageDisplayNameHelper.displayLanguageName(
                    currentLanguageDisplay,
                    currentLanguageDisplay
                ),
                targetCountryName,
                targetCountryCurrency,
                LanguageDisplayNameHelper.displayLanguageName(
                    localizedLanguageDisplay,
                    currentLanguageDisplay
                )
            )
        }

        val primaryButtonText = context.getString(R.string.ffcheckout_ok)

        val secondaryButtonText = context.getString(R.string.ffcheckout_cancel)

        return ChangeCountryDialogData(title, messageText, primaryButtonText, secondaryButtonText)
    }
}
