/*
 * Immutable value holding an id, a configuration string and an active flag.
 */
package com.raldeno.domainmodels.twofactorauthentication

data class TwoFactorAuthenticationCreateProvider(
    val id: String,
    val configurationString: String,
    val active: Boolean
)
