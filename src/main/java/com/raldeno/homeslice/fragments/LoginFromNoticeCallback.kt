package com.raldeno.homeslice.fragments

import com.raldeno.appkit.navigator.navigator
import com.raldeno.pandakit.analytics.LoginOccasion
import com.raldeno.pandakit.utils.login

/** Tracks login action and navigates to the login screen. */
internal class LoginFromNoticeCallback(private val fragment: HomeFragment) : () -> Unit {

    override fun invoke() {
        loginFromNotice()
    }


    /** Track login action and navigate to login screen. */
    fun loginFromNotice() {
        fragment.trackAction("login")
        // The login action is tracked first. HOME_NOTICE_BAR marks this login as started from the
        // home notice.
        fragment.navigator.login(
            loginOccasion = LoginOccasion.HOME_NOTICE_BAR,
        )
    }
}
