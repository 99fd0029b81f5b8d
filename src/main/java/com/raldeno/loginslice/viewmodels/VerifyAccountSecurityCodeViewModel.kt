/*
 * Checks an SMS security code for a phone number through the login repository and reports the
 * outcome as one-shot events on a LiveData: Loading, then Success or Failure. Every failure is
 * logged and turned into a message for the screen. Security-code errors and no-internet errors
 * carry their own text. Any other error becomes a generic message when the device reports a
 * network, or the no-internet message when it does not.
 */
package com.raldeno.loginslice.viewmodels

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
import com.raldeno.appkit.utils.NoInternetException
import com.raldeno.appservice.mobile.SecurityCodeException
import com.raldeno.loginslice.repos.LoginRepository
import kotlinx.coroutines.launch

internal class VerifyAccountSecurityCodeViewModel(
    private val loginRepo: LoginRepository
) : ViewModel() {

    private val verifyResult = MutableLiveData<Event<Result<Unit>>>()
    val getVerifyResult: LiveData<Event<Result<Unit>>> = verifyResult

    fun verifySecurityCode(phoneNumber: String, code: String) {
        // Loading is set on the calling thread before the coroutine starts, so observers see it at
        // once, ahead of any result.
        verifyResult.value = Event(Result.Loading())
        viewModelScope.launch {
            try {
                loginRepo.verifySecurityCode(phoneNumber, code)
                verifyResult.value = Event(Result.Success(Unit))
            } catch (e: Exception) {
                Logger.error("verify security code failure", e)
                // A null Device.networkType counts as offline, the same as NONE. So an unknown
                // error with no known network shows the no-internet text, not the generic one.
                val errorMessage = when (e) {
                    is SecurityCodeException -> e.getErrorMessage()
                    is NoInternetException -> e.message
                    else -> if (Device.networkType != null && Device.networkType != NetworkType.NONE)
                        CommonException.Generic().message!!
                    else {
                        NoInternetException().message
                    }
                }
                verifyResult.value = Event(Result.Failure(errorMessage))
            }
        }
    }
}
