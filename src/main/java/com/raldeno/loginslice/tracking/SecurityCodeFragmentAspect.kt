/*
 * Collects login and page-view tracking data for the security code screen and sends it as
 * analytics events on page view. The state lives in trackingData and securityCodeShown, and
 * resetData clears both. Events go out only if markSecurityCodeShown has set the flag after an
 * onCreate in which SecurityCodeFragment was the top fragment. The af_login event also needs
 * trackVerificationSuccess to have run first.
 */
package com.raldeno.loginslice.tracking

import androidx.compose.runtime.internal.StabilityInferred

import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.BaseTrackingAwareAspect
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appservice.common.accountRepo
import com.raldeno.loginslice.fragments.SecurityCodeFragment
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.omnitracking.model.PageView

import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Suppress("unused_parameter")
@Aspect
@StabilityInferred(parameters = 1)
class SecurityCodeFragmentAspect : BaseTrackingAwareAspect<AuthenticationTrackingData>() {

    /**
     * Clearing the flag as well means later page views send nothing until an onCreate marks the
     * screen again.
     */
    override fun resetData() {
        trackingData = AuthenticationTrackingData()
        securityCodeShown = false
    }

    override var trackingData: AuthenticationTrackingData =
        AuthenticationTrackingData()

    @After("onSendVerificationCodeSuccess()")
    fun trackVerificationSuccess() {
        // A non-null loginMethod is what lets onPageView send af_login; userId becomes an empty
        // string when there is no current user.
        trackingData.login.loginMethod = AppsflyerLoginMethod.VERIFICATION_CODE.value
        trackingData.login.userId = accountRepo.currentUser?.id ?: ""
        trackingData.pageView.status = "success"
    }

    /**
     * Set only by markSecurityCodeShown and cleared only by resetData, this flag gates both events
     * in onPageView.
     */
    private var securityCodeShown = false

    /**
     * Marks the page as shown when [SecurityCodeFragment] is the top fragment,
     * so that [onPageView] only tracks for it.
     */
    @After("onCreate()")
    fun markSecurityCodeShown() {
        val top = Navigator.topFragment()
        // This compares the exact runtime class, so a subclass on top does not set the flag, and a
        // null top fragment leaves it unchanged.
        if (top?.javaClass == SecurityCodeFragment::class.java) {
            securityCodeShown = true
        }
    }

    @After("onCreate()")
    fun onCreate(joinPoint: JoinPoint) = bindWithFragment(joinPoint)

    override fun onPageView(joinPoint: JoinPoint) {
        // Only track when [SecurityCodeFragment] is the top fragment.
        if (securityCodeShown) {
            // The login object becomes a map through Moshi's toJsonValue (null if the result is
            // not a map) and is sent to AppsFlyer only.
            trackingData.login.loginMethod?.also {
                val json = moshi.adapter(AuthenticationTrackingData.Login::class.java)
                    .toJsonValue(trackingData.login) as? Map<String, Any?>
                AnalyticsSdk.track(
                    "af_login",
                    json,
                    setOf(Supplier.APPSFLYER)
                )
            }

            // The page view goes to omni tracking whenever the flag is set, whether or not
            // verification succeeded.
            val trackingJson = moshi.adapter(PageView::class.java)
                .toJsonValue(trackingData.pageView) as? Map<String, Any?>
            AnalyticsSdk.track(
                OmniTracking.EventName.GENERIC_PAGE_VISITED.value,
                trackingJson,
                setOf(Supplier.OMNI_TRACKING)
            )
        }
    }
}
