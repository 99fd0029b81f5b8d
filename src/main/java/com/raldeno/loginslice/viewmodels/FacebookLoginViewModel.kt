/*
 * Binds a Facebook account using existing credentials, building on LoginViewModel, and reports
 * progress through one LiveData stream. bindFacebook posts Loading, then runs the repository bind
 * in viewModelScope and posts either Success or a Failure message, each wrapped in Event.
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
import com.raldeno.loginslice.utils.toAuthErrorMsg
import com.raldeno.pandakit.utils.TouchIdUtils
import kotlinx.coroutines.launch

class FacebookLoginViewModel(
    loginRepo: LoginRepository
) : LoginViewModel(loginRepo) {

    /**
     * Keeps its own reference to the repository also passed to the base class, so the bind call
     * can reach it.
     */
    private val repository: LoginRepository = loginRepo

    val facebookBindResult: MutableLiveData<Event<Result<Unit>>> by lazy { MutableLiveData() }

    fun bindFacebook(
        mailOrPhone: String,
        password: String
    ) {
        // Posted before validation or the coroutine starts, so the observer is told work is
        // underway.
        facebookBindResult.postValue(Event(Result.Loading()))
        // Captured outside the coroutine so the catch block can hand it to toAuthErrorMsg.
        val authInput = validateAndStoreCredentials(mailOrPhone, password)
        this.viewModelScope.launch {
            try {
                Logger.info("Start bind Facebook")
                val username = getUsernameForAuth()
                repository.bindFacebook(username, password)
                // Reached only when the bind call returned without throwing.
                TouchIdUtils.reset()
                facebookBindResult.postValue(Event(Result.Success(Unit)))
            } catch (e: Exception) {
                Logger.error("Failed to bind Facebook", e)
                facebookBindResult.postValue(
                    Event(
                        Result.Failure(
                            e.toAuthErrorMsg(
                                authInput,
                                localizedString(R.string.login_bind_page_placeholder_facebook)
                            )
                        )
                    )
                )
            }
        }
    }
}
