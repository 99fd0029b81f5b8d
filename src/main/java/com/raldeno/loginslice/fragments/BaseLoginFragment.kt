package com.raldeno.loginslice.fragments

import android.content.Intent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.raldeno.loginslice.databinding.FragmentLoginBinding
import com.raldeno.loginslice.viewmodels.LoginViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal val FragmentLoginBinding.etMailOrPhone get() = mailOrPhoneField
internal val FragmentLoginBinding.ivWechat get() = wechatIcon
internal val FragmentLoginBinding.ivFacebook get() = facebookIcon

/** Base of the password login pages: a close item on the bar, Facebook sign-in, and a page that may be required. */
abstract class BaseLoginFragment : LoginBaseFragment<FragmentLoginBinding>() {

    private val facebookLoginViewModel by viewModel<LoginViewModel>()
    private val callbackManager = CallbackManager.Factory.create()
    private var isLoginRequired = false

    fun binding(): FragmentLoginBinding = binding

    /** While login is required, back does not leave the page. */
    fun setLoginRequired(required: Boolean) {
        isLoginRequired = required
    }

    override fun navigateBack() {
        if (!isLoginRequired) super.navigateBack()
    }

    fun setupNavigation() = setCloseNavItem()

    /** Signs in with Facebook; the login result comes through the page's login view model. */
    fun loginWithFacebook() {
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) = facebookLoginViewModel.facebookLogin(result.accessToken.token)

            override fun onCancel() = Unit

            override fun onError(error: FacebookException) = showMessageBar(error.message)
        })
        LoginManager.getInstance().logOut()
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }
}
