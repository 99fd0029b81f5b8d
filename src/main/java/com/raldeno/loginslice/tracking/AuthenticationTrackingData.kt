package com.raldeno.loginslice.tracking

import com.raldeno.analyticssdk.DataTrackable
import com.raldeno.omnitracking.model.PageView
import com.squareup.moshi.JsonClass

/** What the login and registration pages report; each event object is sent as JSON. */
class AuthenticationTrackingData : DataTrackable() {
    val authentication = Authentication()
    val login = Login()
    val omniRegister = OmniRegister(ACCOUNT_LOGIN, ACCOUNT_LOGIN, uniqueViewId)
    val registration = Registration()
    val pageView = AuthenticationPageView(uniqueViewId)

    /** The Localytics authentication event; [userId] and [success] are not sent. */
    @JsonClass(generateAdapter = true)
    class Authentication {
        var authenticationFingerprint: Boolean? = null
        var authenticationType: String? = null
        var loginType: String? = null
        var userId: String? = null
        var success: Boolean? = null

        /** Signed in with the fingerprint. */
        var touchId: Boolean?
            get() = authenticationFingerprint
            set(value) { authenticationFingerprint = value }

        /** "SignIn" or "Register". */
        var type: String?
            get() = authenticationType
            set(value) { authenticationType = value }

        var action: String?
            get() = authenticationType
            set(value) { authenticationType = value }

        /** "Mobile" or "Email". */
        var method: String?
            get() = loginType
            set(value) { loginType = value }

        var channel: String?
            get() = loginType
            set(value) { loginType = value }
    }

    /** The AppsFlyer login event. */
    @JsonClass(generateAdapter = true)
    class Login {
        var loginMethod: String? = null
        var method: String? = null
        var userId: String = ""
    }

    /** The Omni page view of a login or registration page, with its [loginType]. */
    @JsonClass(generateAdapter = true)
    class OmniRegister(
        viewType: String,
        viewSubType: String?,
        uniqueViewId: String,
        var loginType: String? = null,
    ) : PageView(viewType, viewSubType, uniqueViewId)

    /** The AppsFlyer complete-registration event. */
    @JsonClass(generateAdapter = true)
    class Registration {
        var channel: String? = null
        var userId: String? = null
    }

    /** Page view of the login pages, with the login's [status]. */
    class AuthenticationPageView(uniqueViewId: String) : PageView(ACCOUNT_LOGIN, ACCOUNT_LOGIN, uniqueViewId) {
        var status: String? = null
    }

    companion object {
        const val ACCOUNT_LOGIN = "Account Login"
    }
}
