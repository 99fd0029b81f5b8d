package com.raldeno.pandakit.content.models

/** Set when the registered state changes, so the login is offered again after an invalid token. */
var showLoginAfterTokenInvalid: Boolean = false
