/*
 * Common sealed base for all credential sets passed to authentication.
 */
package com.raldeno.auth.params

sealed class AuthParameters
