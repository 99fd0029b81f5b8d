package com.raldeno.pandakit.utils

/** Listeners, on the event bus, of the one-click login; [onLoggedIn] runs once it has signed the user in. */
interface OneClickLoginEvent {
    fun onLoggedIn() {}
}
