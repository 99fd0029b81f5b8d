/*
 * Sends an SMS security code for a typed phone number and reports the outcome on one LiveData
 * stream. The number is normalized first, and a null result fails at once with a wrong-format
 * message. Otherwise a coroutine fetches an SMS captcha, posts Loading, calls the repository and
 * then posts Success or a Failure message.
 */
package com.raldeno.loginslice.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.mobile.SecurityCodeException
import com.raldeno.loginslice.R
import com.raldeno.loginslice.repos.LoginRepository
import com.raldeno.loginslice.utils.LoginUtil
import com.raldeno.pandakit.captcha.CaptchaChannel
import com.raldeno.pandakit.captcha.getCaptcha
import kotlinx.coroutines.launch

class InputMobileViewModel(loginRepo: LoginRepository) : ViewModel() {

    private val repository: LoginRepository = loginRepo

    val result: MutableLiveData<Event<Result<Unit>>> by lazy { MutableLiveData() }
    /**
     * Alias of result, so both names observe the same LiveData.
     */
    val sendVerificationCodeResult get() = result

    /**
     * sendSmsCode and sendVerificationCode are aliases, so all three entry points run the same
     * path.
     */
    fun sendSmsCode(phoneNumber: String) = sendSecurityCode(phoneNumber)

    fun sendVerificationCode(phoneNumber: String) = sendSecurityCode(phoneNumber)

    fun sendSecurityCode(phoneNumber: String) {
        // A null return means the number could not be normalized, and that is reported as a wrong
        // format without starting a coroutine.
        val fixedNumber = LoginUtil.replaceWhitespaceWithDash(phoneNumber)
        val msg = localizedString(R.string.login_error_format_mobile_wrong)
        if (fixedNumber == null) {
            result.postValue(Event(Result.Failure(msg)))
            return
        }
        this.viewModelScope.launch {
            // Loading is posted only after getCaptcha returns, so the observer sees nothing while
            // the captcha is pending.
            val captcha = getCaptcha(CaptchaChannel.SMS)
            result.postValue(Event(Result.Loading()))
            try {
                repository.sendSecurityCode(fixedNumber, captcha)

                result.postValue(Event(Result.Success(Unit)))
            } catch (e: Exception) {
                Logger.error("Failed to send security code: ${e.message}", e)
                // Only SecurityCodeException gets a specific message; any other exception shows
                // the generic login-failed text.
                val errorMsg = if (e is SecurityCodeException) {
                    getErrorMessage(e)
                } else {
                    localizedString(R.string.login_error_generic_login_failed)
                }
                result.postValue(Event(Result.Failure(errorMsg)))
            }
        }
    }
}
