/*
 * Carries the login page's arguments as a Parameterized navigation parameter; every field has a
 * default, so callers set only what applies.
 */
package com.raldeno.pandakit.navigations

import com.raldeno.appkit.navigator.Parameterized
import com.raldeno.pandakit.analytics.LoginOccasion

/** Arguments of the login page; account prefills the username field. */
data class LoginParameter(
    val account: String? = null,
    val mode: Mode? = null,
    val occasion: LoginOccasion? = null,
    val showWarning: Boolean = false,
    val isRelogin: Boolean = false,
    val openNewsLetterSubscription: Boolean = false,
    val isNewUser: Boolean = false,
) : Parameterized {
    /**
     * The mode defaults to null, so a plain login passes none of these values; any mode is chosen
     * by the caller.
     */
    enum class Mode {
        VERIFY_PASSWORD,
        MOBILE_ALREADY_REGISTERED,
        EMAIL_ALREADY_REGISTERED,
        WECHAT_BIND,
        WECHAT_BIND_WITH_REGISTERED_EMAIL,
    }
}
