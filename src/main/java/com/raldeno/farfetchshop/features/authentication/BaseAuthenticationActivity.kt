/*
 * Base activity for the authentication screens: it sets the authentication layout and, when the
 * SECURE_FLAG guard is on, marks the window secure. Subclasses must implement navigation to
 * account merge, password sign-in and OTP sign-in.
 */
package com.raldeno.farfetchshop.features.authentication

import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import android.view.WindowManager
import com.raldeno.codeguards.AppCodeGuards
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.BaseActivity

abstract class BaseAuthenticationActivity : BaseActivity() {
    /**
     * Starts at 1 and is overwritten by AuthenticationFragment from the "AUTHENTICATION_MODE"
     * intent extra.
     */
    var authenticationMode: Int = 1

    override fun getContainerView(): ViewGroup = findViewById(R.id.fragment_container)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE, set before the content view, keeps the window out of screenshots and off
        // non-secure displays.
        if(AppCodeGuards.SECURE_FLAG.isEnabled()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
        setContentView(R.layout.activity_authentication)
    }

    abstract fun showAccountMerge(accountData: Parcelable?)

    abstract fun showSignInPassword()

    abstract fun showSignInOTP(email: String, providerId: String?, partialToken: String?)
}
