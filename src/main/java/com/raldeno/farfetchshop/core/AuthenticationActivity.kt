/*
 * Hosts authentication in a NavHostFragment and moves between its screens through the graph's
 * global directions when the base activity asks for account merge, password sign-in or
 * one-time-code sign-in. The companion maps an authentication mode and type to the tag of the
 * first screen.
 */
package com.raldeno.farfetchshop.core

import android.os.Parcelable
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.raldeno.farfetchshop.AuthenticationNavGraphDirections
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.authentication.AuthenticationFragment
import com.raldeno.farfetchshop.features.authentication.BaseAuthenticationActivity

/**
 * Hosts the authentication screens. The "AUTHENTICATION_MODE" and "authenticationType" extras pick
 * the first screen (see [AuthenticationFragment]).
 */
class AuthenticationActivity : BaseAuthenticationActivity() {

    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment).navController

    /**
     * Only a GoogleSignInAccount leads to the connect-account screen; null or any other Parcelable
     * is ignored.
     */
    override fun showAccountMerge(accountData: Parcelable?) {
        (accountData as? GoogleSignInAccount)?.let {
            navController.navigate(AuthenticationNavGraphDirections.openConnectAccount(it))
        }
    }

    override fun showSignInPassword() {
        navController.navigate(AuthenticationNavGraphDirections.openAuthentication(AuthenticationFragment.TYPE_SIGN_IN))
    }

    override fun showSignInOTP(email: String, providerId: String?, partialToken: String?) {
        // A null token or provider becomes an empty string for the navigation arguments.
        navController.navigate(
            AuthenticationNavGraphDirections.openSignInOTP(email, partialToken.orEmpty(), providerId.orEmpty())
        )
    }

    companion object {
        /**
         * Tag of the screen a mode and type open, as [AuthenticationFragment] chooses it.
         */
        @JvmStatic
        fun getFragmentTag(authenticationMode: Int, authenticationType: Int): String = when (authenticationMode) {
            // Modes 1 and 2 depend on the type: (1, 0) gives the password screen and (2, 1) the
            // create-account screen. An unlisted mode, such as 6, falls back to password sign-in.
            1, 2 -> if (authenticationType == 0) "SignInPasswordFragment" else "CreateAccountFragment"
            3, 4 -> "SingleSignInFragment"
            5, 9 -> "SignInPasswordFragment"
            10 -> "AutoSignInFragment"
            11 -> "SignInOTPFragment"
            else -> "SignInPasswordFragment"
        }
    }
}
