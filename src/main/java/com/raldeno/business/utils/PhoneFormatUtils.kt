/*
 * Formats phone numbers to E.164 with libphonenumber, parsing them with the given country code as
 * the default region.
 */
package com.raldeno.business.utils

import android.content.Context
import android.text.TextUtils
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber

object PhoneFormatUtils {

	@JvmStatic
	fun formatNumberToE164(
		phoneNumber: String,
		context: Context,
		countryCode: String
	): String {
		if (!TextUtils.isEmpty(phoneNumber)) {
			// A new PhoneNumberUtil is created on every call with a non-empty number.
			val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.createInstance(context)
			try {

				val uSPhone =
					if (phoneNumber.startsWith("00")) phoneNumber.removeRange(IntRange(0, 1)) else phoneNumber

				val defaultIsoCode = countryCode
				val number: Phonenumber.PhoneNumber = phoneUtil.parse(uSPhone, defaultIsoCode)

				val isValid = phoneUtil.isValidNumber(number)

				// Empty or invalid numbers give "". A parse exception returns the input unchanged.
				// A valid number becomes E.164 unless the country code is "cn" in any case, and
				// then the raw input is returned.
				if (isValid) {
					if (!countryCode.equals("cn", ignoreCase = true))
						return phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164)
				} else {
					return ""
				}
			} catch (e: Exception) {
				return phoneNumber
			}
			return phoneNumber
		}
		return ""
	}
}
