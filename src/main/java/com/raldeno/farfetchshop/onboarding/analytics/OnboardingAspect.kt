/*
 * Tags an OmniTracking page-visited event each time GenderSelectionFragment.onStop finishes,
 * through an AspectJ after-advice. It first sets the client gender on AppAnalytics. It then
 * converts the held PageView to a Moshi JSON value and passes it to AnalyticsSdk as a map, or as
 * null if that value is not a map.
 */
package com.raldeno.farfetchshop.onboarding.analytics

import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.Aspectable
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.raldeno.farfetchshop.app.AppAnalytics
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.omnitracking.model.PageView
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Aspect
class OnboardingAspect : Aspectable<OnboardingTrackingData> {

    override var trackingData: OnboardingTrackingData = OnboardingTrackingData()
    
    @After("execution(* com.raldeno.farfetchshop.onboarding.GenderSelectionFragment.onStop(..))")
    fun onStop() {
        AppAnalytics.setClientGender()
        AnalyticsSdk.tagEvent(
            OmniTracking.EventName.GENERIC_PAGE_VISITED.value,
            moshi.adapter(PageView::class.java).toJsonValue(trackingData.onboardingGender) as? Map<*, *>,
            setOf(Supplier.OMNI_TRACKING)
        )

        // Replaces the tracking data after tagging, so a later stop reports from a new instance.
        resetData()
    }

    override fun resetData() {
        trackingData = OnboardingTrackingData()
    }
}
