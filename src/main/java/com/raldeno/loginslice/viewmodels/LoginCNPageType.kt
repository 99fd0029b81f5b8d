package com.raldeno.loginslice.viewmodels

/** The two pages of the mainland login: mail or phone with a password, or a phone with an SMS code. */
enum class LoginCNPageType {
    PASSWORD,
    PHONE
}
