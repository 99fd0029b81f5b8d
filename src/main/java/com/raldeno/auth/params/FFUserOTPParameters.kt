/*
 * Credentials for logging in with a user name and one-time password.
 */
package com.raldeno.auth.params

class FFUserOTPParameters(
    val userName: String,
    val otp: String
) : AuthParameters()
