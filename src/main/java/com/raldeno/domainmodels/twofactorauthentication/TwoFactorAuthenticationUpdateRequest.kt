/*
 * Immutable triple of an op string, a path string and a non-null value of any type.
 */
package com.raldeno.domainmodels.twofactorauthentication

data class TwoFactorAuthenticationUpdateRequest(
    val op: String,
    val path: String,
    val value: Any
)
