/*
 * Fetches a captcha for the password channel inside viewModelScope, then passes the old and new
 * passwords, the captcha and the shared result LiveData to the account repository's
 * change-password flow.
 */
package com.raldeno.accountslice.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.user.startChangePasswordFlow
import com.raldeno.pandakit.captcha.CaptchaChannel
import com.raldeno.pandakit.captcha.getCaptcha
import kotlinx.coroutines.launch

class ChangePasswordViewModel : ViewModel() {

    val result by lazy { MutableLiveData<Event<Result<Unit>>>() }
    fun changePassword(oldPassword: String, newPassword: String) {
        viewModelScope.launch {
            // The captcha is awaited first, so the flow starts only once it has been obtained.
            val captcha = getCaptcha(CaptchaChannel.PASSWORD)
            accountRepo.startChangePasswordFlow(oldPassword, newPassword, captcha, result)
        }
    }
}
