package com.raldeno.farfetchshop.tracker.providers

/**
 * Exit interactions and navigate-away values of the authentication screens.
 */
enum class ExitInteraction(val value: String) {
    SIGN_IN("sign in"),
    SIGN_UP("sign up"),
    CREATE_ACCOUNT("create account"),
    IM_NEW_HERE("i'm new here"),
    REGISTER("register")
}
