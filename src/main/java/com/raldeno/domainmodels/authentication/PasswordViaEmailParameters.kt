/*
 * Carries a user name plus an optional uri that defaults to null.
 */
package com.raldeno.domainmodels.authentication

data class PasswordViaEmailParameters(
    val userName: String,
    val uri: String? = null,
)
