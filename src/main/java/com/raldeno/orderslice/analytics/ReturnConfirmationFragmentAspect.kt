/*
 * Reports page views of the return confirmation screen. Advice after navigateBack stores how the
 * user left, either "cancel" or the call-to-action label, in the page view's exitInteraction.
 * onPageView keeps that value, falls back to the fragment's unique id, attaches line items from
 * the return summary and sends a page-visited event. resetData replaces the tracking data, which
 * clears the recorded exit.
 */
package com.raldeno.orderslice.analytics

import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.BaseTrackingAwareAspect
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.orderslice.fragments.ReturnConfirmationFragment
import com.raldeno.pandakit.analytics.ExitInteraction
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Aspect
internal class ReturnConfirmationFragmentAspect :
    BaseTrackingAwareAspect<ReturnConfirmationTrackingData>() {

    override var trackingData = ReturnConfirmationTrackingData()

    @After("execution(* com.raldeno.orderslice.fragments.ReturnConfirmationFragment.navigateBack(..)) && args(isCancel)")
    fun trackConfirmationAction(isCancel: Boolean) {
        trackingData.pageView.exitInteraction =
            if (isCancel) "cancel" else "order and return cta"
    }

    @After("execution(* com.raldeno.orderslice.fragments.ReturnConfirmationFragment.onCreate(..))")
    fun onCreate(joinPoint: JoinPoint) = bindWithFragment(joinPoint)

    override fun onPageView(joinPoint: JoinPoint) {
        (joinPoint.target as? ReturnConfirmationFragment)?.let { page ->
            trackingData.pageView.apply {
                // The elvis operator keeps an exit already recorded by trackConfirmationAction, so
                // the unique id is used only when navigateBack has not run first.
                exitInteraction = exitInteraction ?: ExitInteraction.getUniqueId(page)
                // If the view model has no return summary parameter, this sets lineItems to null.
                lineItems =
                    page.viewModel.parameter.returnSummaryParameter?.getLineItems()
                AnalyticsSdk.trackEvent(
                    OmniTracking.EventName.GENERIC_PAGE_VISITED.value,
                    moshi.adapter(ReturnTrackingData.ReturnPageView::class.java).toJsonValue(this) as? Map<String, Any>,
                    setOf(Supplier.OMNI_TRACKING)
                )
            }
        }
    }

    override fun resetData() {
        trackingData = ReturnConfirmationTrackingData()
    }

}
