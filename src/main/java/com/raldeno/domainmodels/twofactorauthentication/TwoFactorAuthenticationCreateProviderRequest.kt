/*
 * Immutable value carrying a type, a display name and a preferred flag.
 */
package com.raldeno.domainmodels.twofactorauthentication

data class TwoFactorAuthenticationCreateProviderRequest(
    val type: String,
    val displayName: String,
    val preferred: Boolean
)
