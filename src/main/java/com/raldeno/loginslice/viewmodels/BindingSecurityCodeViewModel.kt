/*
 * Drives the security-code step of binding a phone number to the signed-in account, and reports
 * progress and outcome through one LiveData of events. A screen calls verifySecurityCode, which
 * checks the code with the login repository and, on success, hands off to updateUser. updateUser
 * saves the number on the account, moves SMS topic subscriptions when resubscribing, and then runs
 * profile sync and other refreshes in parallel. Both paths post Loading first and end in Success,
 * or in a Failure message chosen from the exception type and the current network state. Because
 * verifySecurityCode calls updateUser, one verification posts Loading twice before its final
 * result.
 */
package com.raldeno.loginslice.viewmodels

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
import com.raldeno.appkit.utils.NoInternetException
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.common.toResponseException
import com.raldeno.appservice.mobile.SecurityCodeException
import com.raldeno.appservice.subscription.SubscribeAction
import com.raldeno.appservice.subscription.SubscriptionRepository
import com.raldeno.appservice.user.User
import com.raldeno.appservice.user.syncUserProfileAndBenefits
import com.raldeno.loginslice.R
import com.raldeno.loginslice.UserException
import com.raldeno.loginslice.repos.LoginRepository
import com.raldeno.loginslice.utils.LoginUtil
import com.raldeno.pandakit.repos.PreferenceRepository
import com.raldeno.pandakit.repos.subscribeMacroTopics
import com.raldeno.pandakit.utils.TouchIdUtils
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class BindingSecurityCodeViewModel(
    private val subscriptionRepo: SubscriptionRepository,
    private val preferenceRepo: PreferenceRepository,
    private val loginRepo: LoginRepository
) : ViewModel() {
    /**
     * Both flows post here with postValue, so updates can come from coroutine threads, and only
     * the latest pending value reaches observers if several are posted before delivery.
     */
    val result: MutableLiveData<Event<Result<Unit>>> by lazy { MutableLiveData<Event<Result<Unit>>>() }

    fun resolveDestinationId(isVerifyPwdRequired: Boolean) = if (isVerifyPwdRequired) {
        R.id.verifyAccountFragment
    } else {
        R.id.bindingFragment
    }

    fun getCurrentUser() = accountRepo.user

    /**
     * With no signed-in user the safe call yields null, which never equals UNVERIFIED, so this
     * returns false.
     */
    fun isPhoneUnverified() = getCurrentUser()
        ?.phoneNumberStatus == User.PhoneNumberStatus.UNVERIFIED

    fun updateUser(
        phoneNumber: String,
        securityCode: String? = null,
        isResubscribe: Boolean = false
    ) {
        result.postValue(Event(Result.Loading()))
        // Resubscribing to the number already on the account fails at once with no network call,
        // so observers see Loading followed directly by Failure.
        if (isResubscribe && phoneNumber == getCurrentUser()?.phoneNumber) {
            result.postValue(Event(Result.Failure(localizedString(R.string.login_description_same_mobile))))
            return
        }
        viewModelScope.launch {
            // supervisorScope stops one failed async child from cancelling its siblings or the
            // scope, and the failure still reaches the catch through awaitAll.
            supervisorScope {
                try {
                    // When resubscribing, a user name that is a phone number is replaced by the new one
                    val userName = if (isResubscribe && LoginUtil.isValidPhoneNumber(accountRepo.user?.userName)) {
                        phoneNumber
                    } else {
                        accountRepo.user?.userName
                    }
                    // This is set only by the callback below when resubscribing. It keeps the SMS
                    // topics removed under the old number so they can be added again afterwards.
                    var mobileMacroTopics: List<String>? = null
                    accountRepo.updateUser(
                        userName,
                        null,
                        null,
                        phoneNumber,
                        null,
                        securityCode
                    ) {
                        // This callback is passed to updateUser. When resubscribing, it resets
                        // TouchIdUtils and records whichever SMS topics unsubscribeTopics returns.
                        if (isResubscribe) {
                            TouchIdUtils.reset()
                            mobileMacroTopics = subscriptionRepo.unsubscribeTopics(SubscribeAction.SMS)
                        }
                    }
                    // The same topics are subscribed again under SMS. This is skipped when nothing
                    // was recorded or the list is empty.
                    mobileMacroTopics?.let {
                        if (it.isNotEmpty()) subscriptionRepo.subscribeTopics(SubscribeAction.SMS, it.toSet())
                    }
                    // Profile sync always runs. A first-time binding also subscribes the SMS and
                    // PUSH macro topics and refreshes preferences, so four tasks run at once.
                    val asyncs = mutableListOf<Deferred<Any?>>(async { accountRepo.syncUserProfileAndBenefits() })
                    if (isResubscribe.not()) {
                        asyncs.addAll(
                            listOf(
                                async { subscriptionRepo.subscribeMacroTopics(SubscribeAction.SMS) },
                                async { subscriptionRepo.subscribeMacroTopics(SubscribeAction.PUSH) },
                                async { preferenceRepo.refresh() }
                            )
                        )
                    }
                    asyncs.awaitAll()
                    result.postValue(Event(Result.Success(Unit)))
                } catch (e: Exception) {
                    val errorResponse = e.toResponseException(UserException)
                    result.postValue(
                        Event(
                            Result.Failure(
                                when {
                                    // Message precedence is wrong code, then unknown user error,
                                    // then a NoInternetException's own message, then the generic
                                    // error if the device reports a network, and otherwise the
                                    // no-internet message. For example, a timeout while on Wi-Fi
                                    // yields the generic message.
                                    errorResponse is UserException.InvalidSecurityCode ->
                                        localizedString(R.string.login_sms_code_wrong)
                                    errorResponse is UserException.Unknown ->
                                        localizedString(R.string.login_login_bind_invalidation_general_error_msg)
                                    e is NoInternetException -> e.message
                                    Device.networkType != null && Device.networkType != NetworkType.NONE ->
                                        CommonException.Generic().message!!

                                    else -> NoInternetException().message
                                }
                            )
                        )
                    )
                }
            }
        }
    }

    fun verifySecurityCode(phoneNumber: String, code: String) {
        result.postValue(Event(Result.Loading()))
        viewModelScope.launch {
            try {
                loginRepo.verifySecurityCode(phoneNumber, code)
                // updateUser starts its own coroutine and handles its own errors, so only failures
                // from the verification call reach this catch.
                updateUser(phoneNumber, code)
            } catch (e: Exception) {
                Logger.error("verify security code failure", e)
                result.postValue(
                    Event(
                        Result.Failure(
                            when {
                                // A SecurityCodeException supplies its own message ahead of the
                                // network-based fallbacks, which follow the same order as in
                                // updateUser.
                                e is SecurityCodeException -> e.getErrorMessage()
                                e is NoInternetException -> e.message
                                Device.networkType != null && Device.networkType != NetworkType.NONE ->
                                    CommonException.Generic().message!!

                                else -> NoInternetException().message
                            }
                        )
                    )
                )
            }
        }
    }
}
