package com.raldeno.loginslice.utils

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.NoInternetException
import com.raldeno.appservice.auth.AuthException
import com.raldeno.loginslice.R

/**
 * The message shown for a failed login, register or bind; [isMobile] picks the wording for a
 * wrong mobile or email password, and a [platform] name marks a failed social bind.
 */
fun Exception.toAuthErrorMsg(isMobile: Boolean = false, platform: String? = null): String = when (this) {
    is AuthException.InvalidUsernamePassword -> localizedString(
        if (isMobile) R.string.login_error_wrong_mobile_password else R.string.login_error_wrong_email_password
    )
    is AuthException.UserDisabled -> localizedString(R.string.login_error_user_disabled)
    is AuthException.InvalidGrant ->
        if (platform != null) localizedString(R.string.login_login_bind_invalidation_general_error_msg)
        else localizedString(R.string.login_error_generic_login_failed)
    is NoInternetException -> message
    else -> localizedString(R.string.login_error_generic_login_failed)
}
