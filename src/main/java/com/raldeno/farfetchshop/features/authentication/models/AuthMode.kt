/*
 * Integer codes for the authentication modes. The numbering skips 6 and 7, so the values are not a
 * contiguous range.
 */
package com.raldeno.farfetchshop.features.authentication.models

object AuthMode {
    const val NORMAL = 1
    const val NORMAL_FINGERPRINT = 2
    const val RE_SIGN_IN = 3
    const val RE_SIGN_IN_FINGERPRINT = 4
    const val SALES_SIGN_IN_ONLY = 5
    const val FACEBOOK_SIGN_IN = 8
    const val ACCESS_SIGN_IN = 9
    const val AUTO_SIGN_IN = 10
    const val OTP_SIGN_IN = 11
}
