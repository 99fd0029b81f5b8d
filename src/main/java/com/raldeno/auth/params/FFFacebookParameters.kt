/*
 * Facebook login credentials; the token is nullable and may be absent.
 */
package com.raldeno.auth.params

class FFFacebookParameters(
    val fbToken: String?,
) : AuthParameters()
