/*
 * Immutable value holding provider and user ids, type, display name, preferred and active flags.
 */
package com.raldeno.domainmodels.twofactorauthentication

data class TwoFactorAuthenticationProvider(
    val id: String,
    val userId: String,
    val type: String,
    val displayName: String,
    val preferred: Boolean,
    val active: Boolean
)
