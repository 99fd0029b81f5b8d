/*
 * Runs the Facebook SDK login and then binds the returned access token to the current account.
 * startFacebookLogin registers a callback on the shared LoginManager, clears any earlier Facebook
 * session and starts the read-permission login. The result comes back through onActivityResult,
 * which forwards it to the callback manager. On success, bindFacebook calls the account repository
 * in the view lifecycle scope and shows loading until it ends. Subclasses react through
 * onFacebookBound.
 */
package com.raldeno.pandakit.fragments

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.auth.AuthException
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.user.bindExternalFacebookAccount
import com.raldeno.pandakit.R
import kotlinx.coroutines.launch

/** A page that binds a Facebook account to the signed-in user. */
abstract class BaseFaceBookFragment<VB : ViewBinding> : BaseFragment<VB>() {

    private val callbackManager = CallbackManager.Factory.create()

    /** Signs in with Facebook, then binds that account to the user. */
    fun startFacebookLogin() {
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) = bindFacebook(result.accessToken.token)

            override fun onCancel() = Unit

            override fun onError(error: FacebookException) = showMessageBar(error.message)
        })
        // Logging out first starts the login without a stored Facebook session.
        LoginManager.getInstance().logOut()
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email"))
    }

    /** Called once the Facebook account is bound. */
    open fun onFacebookBound() = Unit

    private fun bindFacebook(token: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            showLoading()
            try {
                accountRepo.bindExternalFacebookAccount(token)
                onFacebookBound()
            } catch (e: Exception) {
                Logger.error("Failed to bind Facebook", e)
                // An InvalidGrant error gets the no-email message; any other failure gets the
                // generic system error.
                showMessageBar(
                    localizedString(
                        if (e is AuthException.InvalidGrant) R.string.error_no_facebook_email else R.string.pandakit_system_error
                    )
                )
            } finally {
                // Hides the loading indicator whether binding succeeds or fails.
                hideLoading()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the login activity's result to callbackManager, which dispatches it to the
        // callback registered in startFacebookLogin.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }
}
