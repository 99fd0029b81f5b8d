/*
 * Runs an account verification screen where the user proves identity either by password or by an
 * SMS code sent to the current user's phone. The list of offered methods is fixed when the object
 * is built, and the selected method is a LiveData event the screen can toggle. Password checks,
 * SMS requests and taps on a reset-password link each report through their own Event-wrapped
 * LiveData. User, phone number and phone status are read again from the account repository on
 * every access, so they always reflect the current user.
 */
package com.raldeno.loginslice.viewmodels

import android.text.SpannableStringBuilder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.CommonException
import com.raldeno.appkit.common.Device
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.NetworkType
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.utils.setClickSpan
import com.raldeno.appkit.utils.NoInternetException
import com.raldeno.appservice.auth.AuthException
import com.raldeno.appservice.common.getAccountRepo
import com.raldeno.appservice.common.getAuthRepo
import com.raldeno.appservice.user.User
import com.raldeno.loginslice.R
import com.raldeno.loginslice.repos.LoginRepository
import com.raldeno.loginslice.utils.LoginUtil
import com.raldeno.pandakit.captcha.CaptchaChannel
import com.raldeno.pandakit.captcha.getCaptcha
import com.raldeno.pandakit.navigations.BindingParameter
import com.raldeno.pandakit.navigations.VerifyParameter
import kotlinx.coroutines.launch

internal class VerifyAccountViewModel(
    private val loginRepo: LoginRepository,
    private val mode: VerifyParameter.Mode
) : ViewModel() {
    private val passwordResult = MutableLiveData<Event<Result<Unit>>>()
    val passwordResultLiveData: LiveData<Event<Result<Unit>>> = passwordResult

    private val resetPasswordEvent = MutableLiveData<Event<Unit>>()
    val resetPasswordEventLiveData: LiveData<Event<Unit>> = resetPasswordEvent

    private val smsResult = MutableLiveData<Event<Result<Unit>>>()
    val smsResultLiveData: LiveData<Event<Result<Unit>>> = smsResult

    val user get() = getAccountRepo().currentUser

    val phoneNumber get() = user?.phoneNumber

    val phoneNumberStatus get() = user?.phoneNumberStatus

    /**
     * A MISSING phone status maps to BINDING_MOBILE. Every other status maps to VERIFY_MOBILE,
     * including null when there is no user.
     */
    val bindingMode: BindingParameter.Mode
        get() = when (phoneNumberStatus) {
            User.PhoneNumberStatus.MISSING -> BindingParameter.Mode.BINDING_MOBILE
            else -> BindingParameter.Mode.VERIFY_MOBILE
        }

    /**
     * Evaluated once at construction. No phone number, or FINGERPRINT mode, offers PASSWORD only;
     * otherwise the list is SMS then PASSWORD, so SMS is the default.
     */
    val verifyTypes: List<VerifyType> = if (getAccountRepo().currentUser?.phoneNumber.isNullOrEmpty() || mode == VerifyParameter.Mode.FINGERPRINT)
        listOf(VerifyType.PASSWORD)
    else listOf(VerifyType.SMS, VerifyType.PASSWORD)
    private val verifyType by lazy {
        // The initial selection is marked consumed as soon as it is created, and currentVerifyType
        // still reads it through peekContent.
        MutableLiveData(Event(verifyTypes.first()).apply { consume() })
    }
    val selectedType: LiveData<Event<VerifyType>> = verifyType
    /**
     * The type most recently selected, whether or not its event has been consumed.
     */
    val currentVerifyType get() = verifyType.value?.peekContent() ?: verifyTypes.first()

    fun toggleVerifyType() {
        // Flips between the two types: PASSWORD becomes SMS, and anything else becomes PASSWORD.
        verifyType.value = if (currentVerifyType == VerifyType.PASSWORD) Event(VerifyType.SMS) else Event(VerifyType.PASSWORD)
    }

    /**
     * Built once: the "never set" text followed by the reset text. The click span on the reset
     * text posts a one-shot event for the screen to handle.
     */
    val resetPasswordMessage: SpannableStringBuilder = SpannableStringBuilder(localizedString(R.string.login_rebinding_verify_password_page_never_set))
        .append(localizedString(R.string.login_rebinding_verify_password_page_reset))
        .apply {
            setClickSpan(localizedString(R.string.login_rebinding_verify_password_page_reset), false) {
                resetPasswordEvent.value = Event(Unit)
            }
        }

    fun validatePassword(password: String) {
        viewModelScope.launch {
            // The captcha is fetched before Loading is posted, so Loading appears only after
            // getCaptcha returns.
            val captcha = getCaptcha(CaptchaChannel.PASSWORD)
            passwordResult.value = Event(Result.Loading())
            try {
                user?.let { user ->
                    val userName = user.userName
                    if (userName != null) {
                        getAuthRepo().validateUserTokenByPassword(userName, password, captcha)
                    }
                }
                passwordResult.value = Event(Result.Success(Unit))
            } catch (e: Exception) {
                // A wrong username or password gets a localized password error. Other errors
                // follow the same network-based choice as security-code verification.
                val errorMessage = when (e) {
                    is AuthException.InvalidUsernamePassword -> localizedString(R.string.login_change_mobile_verify_password_error)
                    is NoInternetException -> e.message
                    else -> if (Device.networkType != null && Device.networkType != NetworkType.NONE)
                        CommonException.Generic().message!!
                    else {
                        NoInternetException().message
                    }
                }
                passwordResult.value = Event(Result.Failure(errorMessage))
            }
        }
    }

    fun sendSecurityCode() {
        // The number is reformatted first. A null result posts Failure synchronously and launches
        // no request.
        val phoneNumber = LoginUtil.replaceWhitespaceWithDash(phoneNumber)
        if (phoneNumber == null) {
            smsResult.value = Event(Result.Failure(localizedString(R.string.login_error_generic_login_failed)))
            return
        }
        viewModelScope.launch {
            val captcha = getCaptcha(CaptchaChannel.SMS)
            smsResult.value = Event(Result.Loading())
            try {
                loginRepo.requestSecurityCode(phoneNumber, captcha)
                smsResult.value = Event(Result.Success(Unit))
            } catch (e: Exception) {
                Logger.error("Failed to send security code: ${e.message}", e)
                // Every send failure shows the same generic message, whatever the cause; the
                // exception's own message goes only to the log.
                smsResult.value = Event(Result.Failure(localizedString(R.string.login_error_generic_login_failed)))
            }
        }
    }
}
