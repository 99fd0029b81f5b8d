package com.raldeno.loginslice.utils

import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appkit.utils.RegexUtil

/**
 * For transforming user account related data.
 */
object LoginUtil {

    /**
     * Append [areaCode] at the beginning of the [phoneNumber].
     *
     * @param phoneNumber a phone number, maybe with an area code already.
     * @param areaCode an area code to prepend, it defaults the mainland area code: **+86**.
     */
    fun appendAreaCodeIfRequired(phoneNumber: CharSequence?, areaCode: String = "+86") =
        if (phoneNumber == null) {
            ""
        } else if (phoneNumber.contains(areaCode)) {
            // The area code may appear anywhere, not only as a prefix: "13800000000" becomes
            // "+86-13800000000", while "+86-13800000000" is returned unchanged.
            phoneNumber.toString()
        } else {
            "$areaCode-$phoneNumber"
        }

    /**
     * Every dash is replaced, for example "+86-138-0000" becomes "+86 138 0000"; null stays null.
     */
    fun replaceDashesWithSpaces(phoneNumber: CharSequence?) = phoneNumber?.replace(Regex("-"), " ")

    fun detectLoginLocale() = if (LocaleUtil.isChineseMainland()) LoginLocale.MAINLAND else LoginLocale.OTHERS

    /**
     * Check if the login locale is mainland.
     */
    fun isMainlandLocale() = detectLoginLocale() == LoginLocale.MAINLAND

    /**
     * Null or blank input is rejected before the regex runs.
     */
    fun isValidEmail(mail: CharSequence?) =
        !mail.isNullOrBlank() && RegexUtil.matches(mail, RegexUtil.Type.EMAIL)

    /**
     * Check if the [phoneNumber] is a valid phone number.
     *
     * If the [phoneNumber] contains a whitespace as the separator, it is replaced by '-'.
     */
    fun isValidPhoneNumber(phoneNumber: CharSequence?) =
        phoneNumber.replaceWhitespaceWithDash()
            ?.let { false == it.isBlank() && RegexUtil.matches(it, RegexUtil.Type.PHONE) } ?: false

    /**
     * Remove the leading [areaCode] to return the local number.
     *
     * @param areaCode typically for the mainland, the code is +86.
     * @param phoneNumber a raw phone number, which can include its area code at the beginning.
     *
     * @return local number if [phoneNumber] is in the international format,
     * or the [phoneNumber] itself.
     */
    fun removeAreaCode(areaCode: CharSequence = "+86", phoneNumber: CharSequence?): String? {
        // Numbers that fail validation are returned unchanged, not stripped.
        if (isValidPhoneNumber(phoneNumber)) {
            val formattedNumber = phoneNumber.replaceWhitespaceWithDash()
            // Whitespace is turned into dashes first, so "+86 13800000000" becomes
            // "+86-13800000000"; dropping 3 + 1 characters gives "13800000000".
            if (formattedNumber != null && formattedNumber.startsWith("$areaCode-")) {
                return formattedNumber.drop(areaCode.length + 1)
            }
        }
        // Null input stays null.
        return phoneNumber?.toString()
    }

    /**
     * When we have a phone number that contains white spaces, this utils method helps to replace white spaces
     * with dashes.
     */
    fun CharSequence?.replaceWhitespaceWithDash(): String? = this?.replace(Regex("\\s"), "-")

    @JvmName("replacePhoneWhitespaceWithDash")
    fun replaceWhitespaceWithDash(phoneNumber: CharSequence?): String? = phoneNumber.replaceWhitespaceWithDash()
}
