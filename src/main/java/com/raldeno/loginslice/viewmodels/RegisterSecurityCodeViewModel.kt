/*
 * Verifies a phone number's security code through LoginRepository and reports the outcome on
 * result. The order is Loading first, then Success or Failure, each wrapped in an Event. When
 * SKIP_PHONE_VERIFICATION is enabled, Success is posted at once, with no Loading and no repository
 * call.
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
import com.raldeno.pandakit.utils.CodeGuards
import kotlinx.coroutines.launch

class RegisterSecurityCodeViewModel constructor(
    private val loginRepo: LoginRepository
) : ViewModel() {

    /**
     * Created on first access. Each state is wrapped in an Event.
     */
    val result: MutableLiveData<Event<Result<Unit>>> by lazy { MutableLiveData<Event<Result<Unit>>>() }

    fun verifySecurityCode(phoneNumber: String, code: String) {

        if (CodeGuards.SKIP_PHONE_VERIFICATION.isEnabled()) { // Bypass code verification
            result.postValue(Event(Result.Success(Unit)))
            return
        }

        result.postValue(Event(Result.Loading()))

        viewModelScope.launch {
            try {
                loginRepo.verifySecurityCode(phoneNumber, code)
                result.postValue(Event(Result.Success(Unit)))
            } catch (ex: Exception) {
                Logger.error("verify security code failure", ex)
                val errorMessage = if (ex is SecurityCodeException) {
                    getErrorMessage(ex)
                } else {
                    localizedString(R.string.login_error_generic_login_failed)
                }
                result.postValue(Event(Result.Failure(errorMessage)))
            }
        }
    }
}
