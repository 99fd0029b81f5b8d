/*
 * Gathers the calls the login pages need from the account and auth repositories and from two
 * Retrofit services. Social binds, password logins and WeChat login go straight to the account
 * repository. Account creation and the security-code calls run on services made from the shared
 * ApiClient Retrofit instance unless others are passed to the constructor. createUser errors are
 * mapped with AuthException, and errors from sending or verifying a code are mapped through
 * SecurityCodeErrors. saveMobileNumber passes its failures through unmapped.
 */
package com.raldeno.loginslice.repos

import com.raldeno.appkit.common.CommonException
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appservice.auth.AuthException
import com.raldeno.appservice.auth.Captcha
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.ExceptionProvider
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.common.authRepo
import com.raldeno.appservice.common.toResponseException
import com.raldeno.appservice.mobile.MobileRequest
import com.raldeno.appservice.mobile.MobileService
import com.raldeno.appservice.mobile.SecurityCodeException
import com.raldeno.appservice.mobile.SecurityCodeRequest
import com.raldeno.appservice.user.AccountEvent
import com.raldeno.appservice.user.User
import com.raldeno.appservice.user.facebookBind
import com.raldeno.appservice.user.facebookSocialInfo
import com.raldeno.appservice.user.login
import com.raldeno.appservice.user.weChatBind
import com.raldeno.appservice.user.weChatLogin
import retrofit2.http.Body
import retrofit2.http.POST

/** Account creation and the password, security-code and social logins of the login flows. */
class LoginRepository(
    private val service: LoginService = ApiClient.retrofit.create(LoginService::class.java),
    private val mobileService: MobileService = ApiClient.retrofit.create(MobileService::class.java),
) {

    /**
     * captcha defaults to null for callers that have none.
     */
    suspend fun login(username: String, password: String, captcha: Captcha? = null) =
        accountRepo.login(username, password, captcha)

    /** Logs in with the new account and binds the pending Facebook or WeChat identity to it. */
    suspend fun externalLogin(username: String, password: String) =
        if (facebookSocialInfo != null) accountRepo.facebookBind(username, password, null)
        else accountRepo.weChatBind(username, password, null)

    /**
     * A null appId fails with InvalidArguments before any request is made.
     */
    suspend fun weChatLogin(code: String, appId: String?) =
        accountRepo.weChatLogin(code, appId ?: throw CommonException.InvalidArguments("WeChat Token Error"))

    suspend fun bindWeChat(username: String, password: String, captcha: Captcha?) =
        accountRepo.weChatBind(username, password, captcha)

    suspend fun bindFacebook(username: String, password: String) =
        accountRepo.facebookBind(username, password, null)

    fun logout() = authRepo.logout()

    fun postUserDidLoginEvent() {
        // Posts nothing when no user is signed in.
        val user = accountRepo.user ?: return
        EventBus.post(AccountEvent::class) { it.onUserDidLogin(user) }
    }

    suspend fun createUser(
        username: String,
        password: String,
        name: String,
        email: String?,
        mobile: String?,
        countryCode: String,
    ): User = try {
        // The mobile argument is sent as the request's phoneNumber field.
        service.createUser(CreateUserRequest(username, password, name, email, mobile, countryCode))
    } catch (e: Exception) {
        // Every exception, network ones included, leaves as whatever toResponseException builds
        // with AuthException.
        throw e.toResponseException(AuthException)
    }

    suspend fun sendSecurityCode(phoneNumber: String, captcha: Captcha?) = securityCodeCall {
        mobileService.requestSecurityCode(MobileRequest(phoneNumber, captcha))
    }

    /**
     * Same call as sendSecurityCode under a second name.
     */
    suspend fun requestSecurityCode(phoneNumber: String, captcha: Captcha?) = sendSecurityCode(phoneNumber, captcha)

    suspend fun verifySecurityCode(phoneNumber: String, code: String) = securityCodeCall {
        mobileService.verifySecurityCode(SecurityCodeRequest(phoneNumber, code))
    }

    /** Confirms the mobile number the account was registered with. */
    suspend fun saveMobileNumber(phoneNumber: String) {
        // Not wrapped in securityCodeCall, so its exceptions reach the caller as thrown.
        mobileService.confirmMobile(MobileRequest(phoneNumber))
    }

    /**
     * Shared by sending and verifying; the lambda returns Unit, so any response body is dropped
     * and only failure is reported.
     */
    private suspend fun securityCodeCall(call: suspend () -> Unit) = try {
        call()
    } catch (e: Exception) {
        throw e.toResponseException(SecurityCodeErrors)
    }

    /**
     * Its own errorCode and errorReason are null; make builds a SecurityCodeException from the
     * code and reason passed in.
     */
    private object SecurityCodeErrors : ExceptionProvider<SecurityCodeException> {
        override val errorCode: String? = null
        override val errorReason: String? = null
        override fun make(errorCode: String?, errorReason: String?) = SecurityCodeException(errorCode, errorReason)
    }
}

/**
 * Posts the request as the body to v1/users and returns the created User.
 */
interface LoginService {
    @POST("v1/users")
    suspend fun createUser(@Body request: CreateUserRequest): User
}

/**
 * email and phoneNumber may be null; the other fields are required.
 */
data class CreateUserRequest(
    val username: String,
    val password: String,
    val name: String,
    val email: String?,
    val phoneNumber: String?,
    val countryCode: String,
)
