/*
 * Runs a page where the user either signs in or binds WeChat to an existing account with a mail or
 * phone and a password. submit picks the path. Sign-in goes through the inherited login. Binding
 * fetches a captcha, calls the repository and reports Loading, then Success or Failure through
 * weChatBindResult. A username handed in at construction is stored before any submit.
 */
package com.raldeno.loginslice.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.loginslice.R
import com.raldeno.loginslice.repos.LoginRepository
import com.raldeno.pandakit.captcha.CaptchaChannel
import com.raldeno.pandakit.captcha.getCaptcha
import com.raldeno.pandakit.utils.TouchIdUtils
import kotlinx.coroutines.launch

class WeChatLoginViewModel(loginRepo: LoginRepository, val deliveredUsername: String?) : LoginViewModel(loginRepo) {

    init {
        deliveredUsername?.let { setUsername(it) }
    }

    val loginRepository = loginRepo
    /**
     * Created lazily on first access. Each value is wrapped in Event.
     */
    val weChatBindResult: MutableLiveData<Event<Result<Unit>>> by lazy { MutableLiveData<Event<Result<Unit>>>() }

    /** The page title: binding to the account [username] names, else signing in to bind. */
    fun titleFor(username: String?): String = localizedString(
        if (username.isNullOrBlank()) R.string.login_external_login_bind_navigation_title
        else R.string.login_email_has_been_registered_title
    )

    /**
     * The same form serves both cases, and isBind alone decides which one runs.
     */
    fun submit(isBind: Boolean, mailOrPhone: String, password: String) {
        if (isBind) {
            bindWeChat(mailOrPhone, password)
        } else {
            login(mailOrPhone, password, LoginType.NORMAL)
        }
    }

    fun bindWeChat(username: String, password: String) {
        // The value returned here is kept for the catch block, where it shapes the failure
        // message.
        val isEmail = validateAndStoreCredentials(username, password)

        viewModelScope.launch {
            // Fetch a captcha before binding
            val captcha = getCaptcha(CaptchaChannel.PASSWORD)

            weChatBindResult.value = Event(Result.Loading())
            try {
                Logger.info("Start bind WeChat")

                // Sends the stored auth form of the username, not the raw argument.
                loginRepository.bindWeChat(
                    getUsernameForAuth(),
                    password,
                    captcha
                )

                // Reached only if the bind call did not throw.
                TouchIdUtils.enable()

                weChatBindResult.value = Event(Result.Success(Unit))
            } catch (e: Exception) {
                Logger.error("Failed to bind wechat", e)
                // Any exception becomes a Failure whose message depends on whether the input was
                // an email.
                weChatBindResult.value = Event(Result.Failure(toAuthErrorMessage(e, isEmail)))
            }
        }
    }
}
