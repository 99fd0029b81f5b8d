package com.raldeno.pandakit.utils

import android.util.Base64
import com.raldeno.appkit.utils.RegexUtil

private const val PASSWORD_MIN_LENGTH = 6
private const val NEW_PASSWORD_MIN_LENGTH = 8

/**
 * A password the account accepts: at least 6 characters without spaces. A new password needs 8
 * and must mix letters and digits.
 */
fun CharSequence?.isValidPassword(isNewPassword: Boolean = false): Boolean {
    if (this == null || !RegexUtil.matches(this, RegexUtil.Type.NAME_AND_PWD)) return false
    if (!isNewPassword) return length >= PASSWORD_MIN_LENGTH
    return length >= NEW_PASSWORD_MIN_LENGTH && any { it.isLetter() } && any { it.isDigit() }
}

/** An email address or a mainland mobile number. */
fun CharSequence?.isValidMailOrPhone(): Boolean =
    this != null && (RegexUtil.matches(this, RegexUtil.Type.EMAIL) || RegexUtil.matches(this, RegexUtil.Type.PHONE))

/** The UTF-8 text this Base64 string encodes ([flags] as in [Base64]); null when it is not Base64. */
fun String.decodeBase64(flags: Int): String? =
    runCatching { String(Base64.decode(this, flags), Charsets.UTF_8) }.getOrNull()

/** A user name: 1 to 50 characters without spaces. */
fun CharSequence?.isValidName(): Boolean = this != null && RegexUtil.matches(this, RegexUtil.Type.NAME_AND_PWD)
