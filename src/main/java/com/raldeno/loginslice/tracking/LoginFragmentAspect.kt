/*
 * Tracks a login attempt through two after-advices on the same accountLoginLogin pointcut that
 * share one trackingData object. trackLogin records how the user signed in: the authentication
 * method, the AppsFlyer login method, the Omni login type and the user id. trackAuthentication
 * then serializes those records with Moshi, sends them to Localytics, AppsFlyer and Omni Tracking,
 * and resets the data. The second advice reads what the first stored, so their order matters;
 * AspectJ runs later-declared after advice of one aspect after earlier ones.
 */
package com.raldeno.loginslice.tracking

import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.Aspectable
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.utils.RegexUtil
import com.raldeno.appservice.common.accountRepo
import com.raldeno.loginslice.viewmodels.LoginType
import com.raldeno.omnitracking.OmniTracking
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Aspect
@Suppress("unused")
class LoginFragmentAspect : Aspectable<AuthenticationTrackingData> {
    override var trackingData: AuthenticationTrackingData = AuthenticationTrackingData()

    /**
     * Binds the intercepted method's username and login type arguments; this advice only fills
     * trackingData and sends nothing itself.
     */
    @After("com.raldeno.loginslice.tracking.AuthenticationTrackingPointcuts.accountLoginLogin(username, type)")
    fun trackLogin(username: String, type: LoginType) {
        trackingData.authentication.type = "SignIn"

        // if login using touch id, then touch id is set to on
        trackingData.authentication.touchId = type == LoginType.TOUCHID

        // classify the username as mobile or email for non-WeChat logins
        if (type != LoginType.WECHAT) {
            // Any username that does not match the phone pattern is treated as an email, so an
            // empty username is classified as email.
            if (RegexUtil.isValid(username, RegexUtil.Type.PHONE)) {
                trackingData.authentication.method = "Mobile"

                trackingData.login.method = AppsflyerLoginMethod.PHONE_PASSWORD.value

                trackingData.omniRegister.loginType = OmniLoginType.MOBILE.value
            } else {
                trackingData.authentication.method = "Email"
                trackingData.login.method = AppsflyerLoginMethod.EMAIL.value
                trackingData.omniRegister.loginType = OmniLoginType.EMAIL.value
            }
        }

        // override the omni login type if using touch id, wechat or facebook
        trackingData.omniRegister.loginType =
            when (type) {
                // For example, a TOUCHID login with a phone number keeps Mobile as the
                // authentication and AppsFlyer method but sends the Touch ID Omni type. A WECHAT
                // login skips the classification above and leaves those methods unset.
                LoginType.TOUCHID -> OmniLoginType.TOUCH_ID.value
                LoginType.WECHAT -> OmniLoginType.WECHAT.value
                LoginType.FACEBOOK -> OmniLoginType.FACEBOOK.value
                // email or mobile
                else -> trackingData.omniRegister.loginType
            }

        // AppsFlyer user id
        trackingData.login.userId = accountRepo.user?.id ?: ""
    }

    /**
     * Matches the same pointcut with any arguments, so it fires for every login call trackLogin
     * sees; authentication type is only set in trackLogin.
     */
    @After("com.raldeno.loginslice.tracking.AuthenticationTrackingPointcuts.accountLoginLogin(*, *)")
    fun trackAuthentication(joinPoint: JoinPoint) {
        // skip Localytics and AppsFlyer when no authentication type was recorded
        if (trackingData.authentication.type != null) {
            // Localytics Event
            AnalyticsSdk.trackEvent(
                eventName = "Authentication",
                eventData = moshi.adapter(AuthenticationTrackingData.Authentication::class.java)
                    .toJsonValue(trackingData.authentication) as? Map<String, Any>,
                suppliers = setOf(Supplier.LOCALYTICS)
            )

            // AppsFlyer Event
            AnalyticsSdk.trackEvent(
                eventName = "af_login",
                eventData = moshi.adapter(AuthenticationTrackingData.Login::class.java)
                    .toJsonValue(trackingData.login) as? Map<String, Any>,
                suppliers = setOf(Supplier.APPSFLYER)
            )
        }

        // Omni Tracking Event
        AnalyticsSdk.trackEvent(
            eventName = OmniTracking.EventName.GENERIC_PAGE_VISITED.value,
            eventData = moshi.adapter(AuthenticationTrackingData.OmniRegister::class.java)
                .toJsonValue(trackingData.omniRegister) as? Map<String, Any>,
            suppliers = setOf(Supplier.OMNI_TRACKING)
        )

        // reset current tracking data
        resetTrackingData()
    }

    /**
     * Replacing the whole object after each send keeps one login's values from leaking into the
     * next, and trackLogin sets type again on every call.
     */
    override fun resetTrackingData() {
        trackingData = AuthenticationTrackingData()
    }
}
