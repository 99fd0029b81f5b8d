/*
 * Checks two-letter codes: country codes must be two uppercase ASCII letters and language codes
 * two lowercase ones, logging an error that names the field unless log is false.
 */
package com.raldeno.omnitrackingsdk.utils

import android.annotation.SuppressLint
import timber.log.Timber

@SuppressLint("BinaryOperationInTimber")
internal fun validateISO31661Code(field: String = "", countryCode: String?, log: Boolean = true): Boolean {
    // '[' follows 'Z' in ASCII, so each character must be A to Z; for example "GB" passes while
    // "gb", "GBR" and null fail.
    if (countryCode == null || (countryCode.length != 2
            || !(('A' <= countryCode[0] && countryCode[0] < '[') && ('A' <= countryCode[1] && countryCode[1] < '['))
        )
    ) {
        if (log) {
            Timber.tag(SDK_TAG).e("Your value $countryCode is in incorrect format. The value for $field has to be of format ISO 3166-1 alpha2 code")
        }
        return false
    }
    return true
}

@SuppressLint("BinaryOperationInTimber")
internal fun validateISO6391Code(field: String = "", countryCode: String?, log: Boolean = true): Boolean {
    // '{' follows 'z', so each character must be a to z; "en" passes, "EN" fails.
    if (countryCode == null || (countryCode.length != 2
            || !(('a' <= countryCode[0] && countryCode[0] < '{') && ('a' <= countryCode[1] && countryCode[1] < '{'))
        )
    ) {
        if (log) {
            Timber.tag(SDK_TAG).e("Your value $countryCode is in incorrect format. The value for $field has to be of format 2 digit ISO 639-1 code")
        }
        return false
    }
    return true
}
