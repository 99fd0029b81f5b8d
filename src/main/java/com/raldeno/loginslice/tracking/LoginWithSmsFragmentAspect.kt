/*
 * Sends an Omni page-visit event for the SMS login page each time the get-SMS-code pointcut
 * finishes. The exit interaction depends on which fragment the Navigator shows at that moment. The
 * page view is turned into a map with Moshi, and trackingData is replaced afterwards so the next
 * visit starts from a new record.
 */
package com.raldeno.loginslice.tracking

import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.Aspectable
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.loginslice.fragments.SecurityCodeFragment
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.omnitracking.model.PageView
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Aspect
@Suppress("unused")
class LoginWithSmsFragmentAspect : Aspectable<AuthenticationTrackingData> {
    override var trackingData: AuthenticationTrackingData = AuthenticationTrackingData()

    @After("com.raldeno.loginslice.tracking.AuthenticationTrackingPointcuts.accountLoginGetSmsCode()")
    fun trackSmsPageVisit() {
        // Because this is after advice, Navigator.currentFragment reflects any navigation the
        // intercepted call already made: reaching SecurityCodeFragment means the code was
        // requested, and any other fragment is reported as back.
        val pageView = PageView(
            viewType = "Account Login",
            viewSubType = "Account Login SMS",
            uniqueViewId = trackingData.uniqueViewId,
            exitInteraction = if (Navigator.currentFragment is SecurityCodeFragment) {
                "Get the SMS code"
            } else {
                "back"
            }
        )

        AnalyticsSdk.trackEvent(
            eventName = OmniTracking.EventName.GENERIC_PAGE_VISITED.value,
            eventData = moshi.adapter(PageView::class.java).toJsonValue(pageView) as? Map<String, Any>,
            suppliers = setOf(Supplier.OMNI_TRACKING)
        )

        resetTrackingData()
    }

    override fun resetTrackingData() {
        trackingData = AuthenticationTrackingData()
    }
}
