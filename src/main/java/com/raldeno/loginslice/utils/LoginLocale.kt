package com.raldeno.loginslice.utils

/** Which login flow the device locale gets: the mainland one or the one for other regions. */
enum class LoginLocale {
    MAINLAND,
    OTHERS
}
