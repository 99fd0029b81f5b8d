/*
 * Google login credentials carrying two nullable tokens, either possibly absent.
 */
package com.raldeno.auth.params

class FFGoogleParameters(
    val token: String?,
    val fFToken: String?
) : AuthParameters()
