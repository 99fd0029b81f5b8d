/*
 * Runs the last step of registration, the name page: it turns the register mode into a step label,
 * a button text and a subscription action, then creates the account and logs in. createUser
 * creates the user, logs in by the normal or external route, and runs subscription, preference and
 * mobile-number jobs in parallel. Outcomes go out as Event objects on two LiveData streams: one
 * carries Loading, Success or Failure, and the other carries the username so the screen can go to
 * login.
 */
package com.raldeno.loginslice.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.auth.AuthException
import com.raldeno.appservice.common.authRepo
import com.raldeno.appservice.common.jurisdiction
import com.raldeno.appservice.subscription.SubscribeAction
import com.raldeno.appservice.subscription.SubscriptionRepository
import com.raldeno.loginslice.R
import com.raldeno.loginslice.models.RegisterMode
import com.raldeno.loginslice.repos.LoginRepository
import com.raldeno.loginslice.utils.toAuthErrorMsg
import com.raldeno.pandakit.repos.PreferenceRepository
import com.raldeno.pandakit.repos.subscribeMacroTopics
import com.raldeno.pandakit.utils.TouchIdUtils
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class RegisterNameViewModel(private val registerMode: RegisterMode,
                            private val loginRepository: LoginRepository,
                            private val subscriptionRepository: SubscriptionRepository,
                            private val preferenceRepository: PreferenceRepository) : ViewModel() {

    val channel = registerMode.channel
    val stepLabel: String
    get() = when(channel) {
        RegisterMode.Channel.EMAIL -> STEP_FOR_EMAIL
        RegisterMode.Channel.MOBILE -> STEP_FOR_MOBILE
    }
    /**
     * Email registrations subscribe macro topics with the EMAIL action and mobile ones with SMS;
     * createUser runs this next to a PUSH subscription.
     */
    private val subscribeAction = when(channel) {
        RegisterMode.Channel.EMAIL -> SubscribeAction.EMAIL
        RegisterMode.Channel.MOBILE -> SubscribeAction.SMS
    }
    val isMobile = channel == RegisterMode.Channel.MOBILE
    val resultLiveData by lazy { MutableLiveData<Event<Result<Unit>>>() }
    val navigateLoginLiveData by lazy { MutableLiveData<Event<String>>() }
    val mode = registerMode.mode
    val nextButtonText: String
    get() = if (mode == RegisterMode.Mode.NORMAL_REGISTER) {
            localizedString(R.string.login_next_button_on_name_page)
        }
        else localizedString(R.string.login_external_login_new_user_register)

    fun logout() {
        loginRepository.logout()
    }

    /**
     * The username is either the email address or the mobile number, chosen by channel; Loading is
     * posted before any network work starts.
     */
    fun createUser(username: String, password: String, name: String) {
        resultLiveData.value = Event(Result.Loading())
        viewModelScope.launch {
            // supervisorScope keeps one failing async child from cancelling its siblings, so
            // awaitAll can throw and the inner catch can log the error without ending the flow.
            supervisorScope {
                try {
                    // Only one of email and mobile is non-null, and which one depends on isMobile.
                    val email = if (!isMobile) username else null
                    val mobile = if (isMobile) username else null
                    loginRepository.createUser(username, password, name, email, mobile, jurisdiction.countryCode)
                    if (mode == RegisterMode.Mode.NORMAL_REGISTER) {
                        loginRepository.login(username, password)
                    } else {
                        loginRepository.externalLogin(username, password)
                    }
                    TouchIdUtils.reset()
                    try {
                        val subscribeJobs = arrayListOf(
                            async { subscriptionRepository.subscribeMacroTopics(subscribeAction) },
                            async { subscriptionRepository.subscribeMacroTopics(SubscribeAction.PUSH) },
                            async { preferenceRepository.fetchPreferences() },
                        )
                        // Mobile registrations add a fourth job that saves the number, so email
                        // runs three jobs and mobile runs four.
                        if (isMobile) {
                            subscribeJobs.add(async { loginRepository.saveMobileNumber(username) })
                        }
                        subscribeJobs.awaitAll()
                    } catch (e: Exception) {
                        Logger.error("Register flow fail", e)
                    }
                    // Success is posted even when a subscription or preference job failed, because
                    // those errors are only logged.
                    resultLiveData.value = Event(Result.Success(Unit))
                } catch (e: Exception) {
                    // Any failure in creating the user or logging in triggers a logout through
                    // authRepo before the error is reported.
                    authRepo.logout()
                    // An AuthException with error code "6" sends the username to the login screen
                    // instead of showing an error.
                    if (e is AuthException && e.errorCode == "6") {
                        navigateLoginLiveData.value = Event(username)
                    } else {
                        resultLiveData.value = Event(Result.Failure(e.toAuthErrorMsg(isMobile)))
                    }
                }
            }
        }
    }

    companion object {
        private const val STEP_FOR_EMAIL = "3/3"
        private const val STEP_FOR_MOBILE = "4/4"
    }
}
