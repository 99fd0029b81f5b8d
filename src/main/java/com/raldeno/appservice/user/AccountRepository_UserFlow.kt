/*
 * Extension functions on AccountRepository run login, account binding, password change and logout.
 * Each login path gets a token from the auth repository and then calls
 * syncUserProfileAndBenefitsOnUserDidLogin. That call wraps the profile sync in loginFlow, so a
 * failed sync cancels the request channel and deletes the auth token before rethrowing. Facebook
 * and WeChat logins store data in file-level state that the executeLoginBy helpers read later, so
 * facebookBind and weChatBind depend on an earlier facebookLogin or weChatLogin having filled it.
 * Password change and logout report progress by posting Loading, then Success or Failure, to a
 * LiveData.
 */
package com.raldeno.appservice.user

import android.net.Uri

import androidx.lifecycle.MutableLiveData

import com.raldeno.appkit.common.CommonException
import com.raldeno.appkit.common.Device
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.NetworkType
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.utils.NoInternetException
import com.raldeno.appservice.auth.AuthException
import com.raldeno.appservice.auth.AuthToken
import com.raldeno.appservice.auth.Captcha
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.getAuthRepo
import com.raldeno.appservice.external.ExternalTokenService
import com.raldeno.appservice.external.WeChatAuthToken
import com.raldeno.appservice.facebook.FacebookService
import com.raldeno.appservice.facebook.FacebookSocialInfo

/**
 * Set only by facebookLogin and read by executeLoginByFacebook, so a facebookBind without an
 * earlier facebookLogin finds it null.
 */
var facebookSocialInfo: FacebookSocialInfo? = null
    private set
/**
 * Set only by weChatLogin; executeLoginByWechat reads it, and a null value makes
 * requestUserTokenByWeChat throw InvalidArguments.
 */
private var weChatAuthToken: WeChatAuthToken? = null
private val externalTokenService = ApiClient.retrofit.create(ExternalTokenService::class.java)

private val facebookService =
    ApiClient.retrofit.create(FacebookService::class.java)

suspend fun AccountRepository.bindExternalFacebookAccount(
    fbToken: String
): Unit {
    val fbTokenInfo = fetchFacebookSocialInfo(fbToken)
    if (fbTokenInfo.email.isNullOrBlank()) {
        throw AuthException.InvalidGrant
    }

    if (!fbTokenInfo.email.equals(user?.email, ignoreCase = true)) {
        throw AuthException.InvalidGrant
    }

    getAuthRepo().requestUserTokenByFacebook(
        fbToken,
        fbTokenInfo,
        getAuthRepo().authToken?.accessToken,
        false
    )
}

/**
 * The WeChat token is fetched and used directly, without storing it in weChatAuthToken, and is
 * requested with persistence off under the current access token; no profile sync follows.
 */
suspend fun AccountRepository.bindExternalWeChatAccount(
    code: String,
    appId: String
) {
    val accessToken = getAuthRepo().authToken?.accessToken
    val token = externalTokenService.getWeChatAuthToken(code, appId)
    requestUserTokenByWeChat(accessToken, token, needPersistToken = false)
}

/**
 * A blank email throws InvalidGrant before the request. Missing social info or a null token from
 * the auth repository ends in InvalidArguments.
 */
private suspend fun AccountRepository.executeLoginByFacebook(ffToken: String? = null) {
    val fbTokenInfo = facebookSocialInfo
    val fbToken = fbTokenInfo?.accessToken
    val token: AuthToken? = if (fbTokenInfo != null && fbToken != null) {
        if (fbTokenInfo.email.isNullOrBlank()) {
            throw AuthException.InvalidGrant
        }
        getAuthRepo().requestUserTokenByFacebook(
            fbToken,
            fbTokenInfo,
            ffToken
        )
    } else {
        null
    }

    if (token == null) {
        throw CommonException.InvalidArguments("Invalid facebook info")
    }
}

/**
 * ffToken is passed through unchanged; null for a plain login, or the bind token's access token.
 */
private suspend fun AccountRepository.executeLoginByWechat(ffToken: String? = null) {
    requestUserTokenByWeChat(ffToken, weChatAuthToken)
    syncUserProfileAndBenefitsOnUserDidLogin()
}

suspend fun AccountRepository.facebookBind(
    username: String,
    password: String,
    captcha: Captcha?
): Unit {
    val token = getAuthRepo().requestUserTokenByPassword(
        username,
        password,
        captcha
    )
    // Facebook errors are logged and swallowed, and finally still syncs, so the password login
    // stands even if binding fails; for example, a null facebookSocialInfo throws InvalidArguments
    // and is only logged.
    try {
        executeLoginByFacebook(token.accessToken)
    } catch (exception: Exception) {
        Logger.error("Failed to bind facebook account", exception)
    } finally {
        syncUserProfileAndBenefitsOnUserDidLogin()
    }
}

suspend fun AccountRepository.facebookLogin(
    facebookToken: String
): Unit {
    facebookSocialInfo = fetchFacebookSocialInfo(facebookToken)
    executeLoginByFacebook()
    syncUserProfileAndBenefitsOnUserDidLogin()
}

/**
 * Queries the Graph API "me" endpoint for id, name and email, then writes fbToken onto the result
 * so executeLoginByFacebook can reuse it as the Facebook token.
 */
private suspend fun fetchFacebookSocialInfo(fbToken: String): FacebookSocialInfo {
    val url = Uri.parse("https://graph.facebook.com/v2.9/me")
        .buildUpon()
        .appendQueryParameter("fields", "id,name,email")
        .appendQueryParameter("access_token", fbToken)
        .build()
        .toString()

    return facebookService.getSocialInfo(url).apply {
        accessToken = fbToken
    }
}

suspend fun AccountRepository.login(
    username: String,
    password: String,
    captcha: Captcha?
): Unit {
    getAuthRepo().requestUserTokenByPassword(username, password, captcha)
    syncUserProfileAndBenefitsOnUserDidLogin()
}

/**
 * Any exception from function first clears the request channel and auth token, so a half-finished
 * login leaves no token behind, then is rethrown to the caller.
 */
private suspend fun <T> loginFlow(
    function: suspend () -> T
): T = try {
    function()
} catch (exception: Exception) {
    getAuthRepo().cancelReqChannelAndDeleteAuthToken()
    throw exception
}

suspend fun AccountRepository.oneClickLogin(
    assertion: String
) {
    getAuthRepo().requestUserTokenByOneClickAssertion(assertion)
    syncUserProfileAndBenefitsOnUserDidLogin()
}

private suspend fun AccountRepository.requestUserTokenByWeChat(
    ffToken: String?,
    weChatToken: WeChatAuthToken?,
    needPersistToken: Boolean = true
) {
    // Both accessToken and unionId must be non-null; if either is missing, or the auth repository
    // returns null, InvalidArguments is thrown.
    val token = weChatToken?.accessToken?.let { accessToken ->
        weChatToken.unionId?.let { unionId ->
            getAuthRepo().requestUserTokenByWeChat(
                accessToken, unionId, ffToken, needPersistToken
            )
        }
    }
    if (token == null) {
        throw CommonException.InvalidArguments("WeChat Token Error")
    }
}

suspend fun AccountRepository.smsLogin(
    phoneNumber: String,
    smsCode: String,
    isAutoRegistration: Boolean
): Unit {
    getAuthRepo().requestUserTokenBySmsCode(
        phoneNumber,
        smsCode,
        isAutoRegistration
    )
    syncUserProfileAndBenefitsOnUserDidLogin()
}

suspend fun AccountRepository.smsWeChatBind(
    phoneNumber: String,
    smsCode: String,
    isAutoRegistration: Boolean
): Unit = getAuthRepo().requestUserTokenBySmsCode(
    phoneNumber,
    smsCode,
    isAutoRegistration,
    needPersist = false
).let {
    // The SMS token is requested with needPersist off, and its access token becomes ffToken for
    // the WeChat login.
    executeLoginByWechat(it.accessToken)
}

suspend fun AccountRepository.startChangePasswordFlow(
    oldPassword: String,
    newPassword: String,
    captcha: Captcha?,
    status: MutableLiveData<Event<Result<Unit>>>
) {
    // Loading is posted before any network work. Logout runs with a null status, so this flow
    // posts exactly one Success or Failure.
    status.postValue(Event(Result.Loading()))
    try {
        // Request reset password api
        changePassword(
            oldPassword = oldPassword,
            password = newPassword,
            captcha = captcha
        )

        // Request change password will logout the current user
        startLogoutFlow(isSingle = true, status = null)

        status.postValue(Event(Result.Success(Unit)))
    } catch (exception: Exception) {
        // Message choice: a NoInternetException keeps its own message; any other error becomes the
        // no-internet message when networkType is null or NONE, otherwise the generic one. A
        // timeout while networkType is NONE therefore shows the no-internet text.
        status.postValue(
            Event(
                Result.Failure(
                    message =
                    when (exception) {
                        is NoInternetException -> exception.message
                        else -> if (Device.networkType == null || Device.networkType == NetworkType.NONE) {
                            NoInternetException().message
                        } else
                            CommonException.Generic().message!!
                    },
                    tag = exception
                )
            )
        )
    }
}

suspend fun AccountRepository.startLogoutFlow(
    isSingle: Boolean,
    status: MutableLiveData<Event<Result<Unit>>>?
) {
    status?.postValue(Event(Result.Loading()))
    try {
        // Request logout api
        logout(isSingle)

        // Listeners are told of the logout only after the logout call returns without throwing.
        EventBus.post(AccountEvent::class) {
            it.onUserDidLogout()
        }

        status?.postValue(Event(Result.Success(Unit)))
    } catch (exception: Exception) {
        // Same message rule as the password flow, but this Failure carries no tag.
        status?.postValue(
            Event(
                Result.Failure(
                    message =
                    when (exception) {
                        is NoInternetException -> exception.message
                        else -> if (Device.networkType == null || Device.networkType == NetworkType.NONE) {
                            NoInternetException().message
                        } else
                            CommonException.Generic().message!!
                    }
                )
            )
        )
    }
}

private suspend fun AccountRepository.syncUserProfileAndBenefitsOnUserDidLogin() {
    loginFlow {
        syncUserProfileAndBenefits()
    }
}

suspend fun AccountRepository.weChatBind(
    username: String,
    password: String,
    captcha: Captcha?
): Unit = getAuthRepo().requestUserTokenByPassword(
    username,
    password,
    captcha,
    needPersist = false
).let {
    // The password token is requested without persisting it; its access token is passed to the
    // WeChat login as ffToken.
    executeLoginByWechat(it.accessToken)
}

suspend fun AccountRepository.weChatLogin(
    code: String,
    appId: String
): Unit {
    // Stored first because executeLoginByWechat reads it from file-level state rather than taking
    // it as an argument.
    weChatAuthToken = externalTokenService.getWeChatAuthToken(code, appId)
    executeLoginByWechat()
}
