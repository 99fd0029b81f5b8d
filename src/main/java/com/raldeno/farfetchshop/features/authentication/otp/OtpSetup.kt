/*
 * Groups the four string resources an OTP screen shows (title, body, call to action and code
 * text), with one fixed singleton per variant: password update, two-factor verification and plain
 * details confirmation. Because the class is sealed, a when over it can cover all three without an
 * else.
 */
package com.raldeno.farfetchshop.features.authentication.otp

import com.raldeno.farfetchshop.R

sealed class OtpSetup(
    val titleRes: Int,
    val bodyRes: Int,
    val ctaRes: Int,
    val codeRes: Int
) {
    object OtpPassword : OtpSetup(
        titleRes = R.string.personal_details_title,
        bodyRes = R.string.update_details_otp_password_body,
        ctaRes = R.string.update_details_otp_password_cta,
        codeRes = R.string.update_details_otp_password_receive_code,
    )

    object OtpTwoFactorAuthentication : OtpSetup(
        titleRes = R.string.two_factor_authentication_modal_title,
        bodyRes = R.string.two_factor_authentication_otp_body,
        ctaRes = R.string.verify,
        codeRes = R.string.update_details_otp_send_new_code
    )

    object Otp : OtpSetup(
        titleRes = R.string.personal_details_title,
        bodyRes = R.string.update_details_otp_description,
        ctaRes = R.string.confirm_button,
        codeRes = R.string.update_details_otp_send_new_code
    )
}
