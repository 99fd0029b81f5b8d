package com.raldeno.loginslice.tracking

/** The login method sent with AppsFlyer login events. */
enum class AppsflyerLoginMethod(val value: String) {
    EMAIL("email"),
    PHONE_PASSWORD("phone_password"),
    VERIFICATION_CODE("verification_code")
}
