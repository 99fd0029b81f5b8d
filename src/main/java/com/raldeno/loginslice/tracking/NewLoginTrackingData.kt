/*
 * Holds tracking data for the sign-in pages: a page-view record with a login type and page name,
 * an AppsFlyer login record, and shared string constants for view types, page names and exit
 * interactions.
 */
package com.raldeno.loginslice.tracking

import com.raldeno.analyticssdk.DataTrackable
import com.raldeno.omnitracking.model.PageView
import com.squareup.moshi.JsonClass

class NewLoginTrackingData : DataTrackable() {
    /**
     * Built during construction from the inherited uniqueViewId, which the superclass constructor
     * has already set, so this page view keeps that id.
     */
    val signInPageView = SignInPageView(uniqueViewId = uniqueViewId)

    /**
     * Moshi generates an adapter for this class; until callers set real values, it reports an
     * Account Login view with loginType n/a.
     */
    @JsonClass(generateAdapter = true)
    data class SignInPageView(
        override var viewType: String = ACCOUNT_LOGIN,
        override var viewSubType: String? = ACCOUNT_LOGIN,
        override val uniqueViewId: String,
        override var exitInteraction: String? = null,
        var pageName: String? = null,
        var loginType: String = "n/a"
    ) : PageView(viewType, viewSubType, uniqueViewId, exitInteraction)

    val login = com.raldeno.loginslice.tracking.AuthenticationTrackingData.Login()

    companion object {
        const val ACCOUNT_LOGIN = "Account Login"
        const val ACCOUNT_DETAILS_MOBILE_BINDING = "Account Details Mobile Binding"
        const val ACCOUNT = "Account"

        const val PAGE_NAME_SMS = "sms"
        const val PAGE_NAME_PASSWORD = "password"

        // pages - common
        const val SUBMIT = "submit"
        const val POLICY_1 = "policy1"
        const val POLICY_2 = "policy2"
        const val POLICY_3 = "policy3"

        // password page exit interactions
        const val FORGOT_PASSWORD = "forgot password"

        // sms page exit interactions
        const val GET_SMS_CODE = "get sms code"

        // any page exit interactions
        const val EXIT_INTERACTION_WECHAT = "wechat"
        const val EXIT_INTERACTION_CLOSE = "close"
    }
}
