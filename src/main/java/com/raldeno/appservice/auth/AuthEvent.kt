package com.raldeno.appservice.auth

interface AuthEvent {
    /** The stored token could not be renewed; isRegisteredUser tells whether it was a user's. */
    fun onTokenInvalid(isRegisteredUser: Boolean) {}

    fun onRegisteredUserChanged(isRegisteredUser: Boolean) {}
}
