package com.raldeno.socialsdk.model

/** A granted authorisation: the one-time [code] for the backend and the user's [openId]. */
data class AuthResult(val code: String, val openId: String?, val state: String? = null)
