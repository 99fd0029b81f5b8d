/*
 * Runs an SMS-code login in the view model's coroutine scope and reports the outcome as LiveData
 * events. result gets Loading first, then Success or Failure. An unregistered number with auto
 * registration off is reported on notRegistered instead of through a message.
 */
package com.raldeno.loginslice.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.logger.Logger
import com.raldeno.appservice.auth.AuthException
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.user.smsLogin
import com.raldeno.loginslice.repos.LoginRepository
import com.raldeno.loginslice.utils.toAuthErrorMsg
import kotlinx.coroutines.launch

/** Signs in with a phone number and the SMS code sent to it. */
class SmsLoginViewModel(private val loginRepo: LoginRepository) : ViewModel() {

    val result: MutableLiveData<Event<Result<Unit>>> by lazy { MutableLiveData() }

    /** Posted with the phone number when it has no account and auto registration is off. */
    val notRegistered: MutableLiveData<Event<String>> by lazy { MutableLiveData() }

    fun login(phoneNumber: String, smsCode: String, isAutoRegistration: Boolean) {
        // Loading is posted before the coroutine starts, so observers get it ahead of Success or
        // Failure.
        result.postValue(Event(Result.Loading()))
        viewModelScope.launch {
            try {
                accountRepo.smsLogin(phoneNumber, smsCode, isAutoRegistration)
                loginRepo.postUserDidLoginEvent()
                result.postValue(Event(Result.Success(Unit)))
            } catch (e: Exception) {
                Logger.error("sms login failure", e)
                // With auto registration off, InvalidUsernamePassword counts as an unregistered
                // number. The Failure then has a null message, and notRegistered gets the phone
                // number.
                if (e is AuthException.InvalidUsernamePassword && !isAutoRegistration) {
                    result.postValue(Event(Result.Failure(null)))
                    notRegistered.postValue(Event(phoneNumber))
                } else {
                    result.postValue(Event(Result.Failure(e.toAuthErrorMsg(isMobile = true))))
                }
            }
        }
    }
}
