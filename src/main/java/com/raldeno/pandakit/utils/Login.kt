package com.raldeno.pandakit.utils

import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.navigator.NavMode
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.user.AccountEvent
import com.raldeno.appservice.user.User
import com.raldeno.pandakit.R
import com.raldeno.pandakit.analytics.LoginOccasion
import com.raldeno.pandakit.navigations.LoginParameter
import com.raldeno.pandakit.navigations.pageName

/**
 * Presents the login page. A signed-in user (or any user, when isAllowGuest is set) skips it and
 * onFinish runs at once; otherwise onFinish runs once the user has logged in.
 */
fun Navigator.login(
    showWarning: Boolean = false,
    isAllowGuest: Boolean = false,
    loginOccasion: LoginOccasion? = null,
    isRelogin: Boolean = false,
    openNewsLetterSubscription: Boolean = false,
    isNewUser: Boolean = false,
    onFinish: (() -> Unit)? = null,
) {
    val user = accountRepo.user
    if (onFinish != null && user != null && (isAllowGuest || !user.isGuest)) {
        onFinish()
        return
    }
    onFinish?.let { EventBus.register(AccountEvent::class, LoginListener(it)) }
    navigate(
        R.string.page_login.pageName,
        LoginParameter(
            occasion = loginOccasion,
            showWarning = showWarning,
            isRelogin = isRelogin,
            openNewsLetterSubscription = openNewsLetterSubscription,
            isNewUser = isNewUser,
        ),
        navMode = NavMode.PRESENT,
    )
}

/** Runs the action on the next login, then stops listening. */
private class LoginListener(private val action: () -> Unit) : AccountEvent {
    override fun onUserDidLogin(user: User) {
        EventBus.unregister(AccountEvent::class, this)
        action()
    }
}
