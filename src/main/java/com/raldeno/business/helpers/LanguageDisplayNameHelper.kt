/*
 * Produces a locale's name as written in a display locale, with its first letter capitalised.
 */
package com.raldeno.business.helpers

import java.util.Locale

object LanguageDisplayNameHelper {

    @JvmStatic
    fun displayLanguageName(locale: Locale, displayLocale: Locale = Locale.getDefault()): String {

        val languageNeedFullName = listOf(
            "en",
            "es",
            "zh"
        )

        // For English, Spanish and Chinese the full name with region is used, e.g. en_GB shown in
        // English gives "English (United Kingdom)"; other languages give only the language name.
        var displayLanguageName =
            if (languageNeedFullName.contains(locale.language)) locale.getDisplayName(displayLocale)
            else locale.getDisplayLanguage(displayLocale)

        if (displayLanguageName.isNotEmpty()) {
            displayLanguageName = buildString {
                val first = displayLanguageName[0]
                append(if (first.isLowerCase()) first.titlecase(displayLocale) else first.toString())
                append(displayLanguageName.substring(1))
            }
        }

        return displayLanguageName
    }
}
