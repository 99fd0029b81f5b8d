/*
 * Groups three string constants naming actions that restart the app or open screens.
 */
package com.raldeno.farfetchshop.core.intents

object FFActions {
    const val ACTION_RESTART_APP = "RestartApplication"
    const val ACTION_OPEN_ONBOARD_SCREEN = "OpenOnBoardScreen"
    const val ACTION_OPEN_AUTH_SCREEN = "OpenAuthScreen"
}
