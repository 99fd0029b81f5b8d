package com.raldeno.farfetchshop.features.authentication.otp

/** Which confirmation the OTP screen asks for: a code, a code with a password, or two-factor. */
enum class OtpSetupType {
    OTP,
    OTP_PASSWORD,
    OTP_2FA,
}
