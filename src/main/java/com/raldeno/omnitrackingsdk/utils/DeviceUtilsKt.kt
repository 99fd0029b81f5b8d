package com.raldeno.omnitrackingsdk.utils

import android.content.res.Resources

/**
 * get language tag of the current active locale on the device. example fr, en-GB, pt-PT etc.
 */
internal fun getDeviceLanguage(): String? = transformLanguageTag(Resources.getSystem().configuration?.locales?.get(0)?.toLanguageTag())

/**
 * Transform LanguageTag returned by [java.util.Locale.toLanguageTag] into "language" or "language-COUNTRY".
 * The language alone is returned if the country code is not part of the locale or is invalid.
 */
internal fun transformLanguageTag(languageTag: String?): String? {
    // A null tag becomes "null", which fails the two-letter check below and returns null. Splits
    // on "_", "|" or "-".
    val values = languageTag.toString().split("[_|-]".toRegex())
    if (values.isEmpty() || !validateISO6391Code(countryCode = values[0], log = false)) {
        return null
    }
    // Examples: "en-GB" gives "en-GB"; "es-419" and "zh-Hans-CN" give only "es" and "zh", since
    // the second part is not two uppercase letters.
    if (values.size == 1) {
        return values[0]
    } else if (!validateISO31661Code(countryCode = values[1], log = false)) {
        return values[0]
    }
    return "${values[0]}-${values[1]}"
}
