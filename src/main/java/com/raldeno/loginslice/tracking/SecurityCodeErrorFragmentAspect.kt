/*
 * After SecurityCodeErrorFragment.onStart, sends an Omni page-visited event for the login page
 * shown for a non-registered number, labelled with the fragment's trackingLabel, then replaces
 * trackingData.
 */
package com.raldeno.loginslice.tracking

import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.Aspectable
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.raldeno.loginslice.fragments.SecurityCodeErrorFragment
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.omnitracking.model.PageView
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Aspect
class SecurityCodeErrorFragmentAspect : Aspectable<AuthenticationTrackingData> {

    override var trackingData: AuthenticationTrackingData = AuthenticationTrackingData()

    @After("execution(* com.raldeno.loginslice.fragments.SecurityCodeErrorFragment.onStart())")
    fun trackSecurityCodeErrorVisited(joinPoint: JoinPoint) {
        (joinPoint.`this` as? SecurityCodeErrorFragment)?.let {
            // The session id comes from the current trackingData, which each sent event replaces.
            PageView(
                "Account Login",
                "Account Login Non-Registered Number",
                trackingData.sessionId,
                it.trackingLabel
            ).let {
                // A non-Map result from toJsonValue passes null as the properties.
                AnalyticsSdk.trackEvent(
                    OmniTracking.EventName.GENERIC_PAGE_VISITED.value,
                    moshi.adapter(PageView::class.java)
                        .toJsonValue(it) as? Map<String, Any>,
                    setOf(Supplier.OMNI_TRACKING)
                )
            }
            // Reached every time the cast succeeds; a target of another type leaves trackingData
            // untouched.
            resetTrackingData()
        }
    }

    override fun resetTrackingData() {
        trackingData = AuthenticationTrackingData()
    }
}
