/*
 * User name and password login; assertion and two-factor fields default to null.
 */
package com.raldeno.auth.params

open class FFUserPasswordParameters(
    val userName: String,
    val password: String,
    val assertion: String? = null,
    val twoFactorAuthenticationMethod: String? = null,
    val twoFactorAuthenticationCode: String? = null
) : AuthParameters()
