/*
 * Records analytics for the return summary screen by running advice after methods of
 * ReturnSummaryFragment. Shipping type choices and return validation set an exit interaction on
 * shared tracking data. onPageView later fills in the line items and sends that data as a generic
 * page-visited event. Confirmation results are tagged as a page action that carries error details,
 * and resetData swaps in fresh tracking data, which brings a new page view object with it.
 */
package com.raldeno.orderslice.analytics

import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.BaseTrackingAwareAspect
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.common.moshi
import com.raldeno.appservice.order.OrderReturn
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.omnitracking.model.PageAction
import com.raldeno.orderslice.fragments.ReturnSummaryFragment
import com.raldeno.orderslice.models.ReturnSummaryItemUiState
import com.raldeno.pandakit.analytics.ExitInteraction
import com.raldeno.pandakit.analytics.OmniPageActions
import com.raldeno.pandakit.analytics.tagOmniPageAction
import com.raldeno.pandakit.analytics.track
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Aspect
internal class ReturnSummaryFragmentAspect : BaseTrackingAwareAspect<ReturnSummaryTrackingData>() {

    override var trackingData: ReturnSummaryTrackingData = ReturnSummaryTrackingData()

    @After("execution(* com.raldeno.orderslice.fragments.ReturnSummaryFragment.onCreate(..)) && within(com.raldeno.orderslice.fragments.ReturnSummaryFragment)")
    fun onCreate(joinPoint: JoinPoint) {
        bindWithFragment(joinPoint)
    }

    override fun onPageView(joinPoint: JoinPoint) {
        // Skips quietly when the intercepted target is not a ReturnSummaryFragment.
        val fragment = joinPoint.target as? ReturnSummaryFragment ?: return
        trackingData.returnPageView.apply {
            // An exit interaction already set by a shipping or validation action wins; only when
            // none is set is it derived from the fragment.
            exitInteraction = exitInteraction ?: ExitInteraction.fromFragment(fragment)
            lineItems = fragment.vm.parameter.getLineItems()
        }
            .let {
                // The page view is turned into a JSON-like map with Moshi and sent only to the
                // omni tracking supplier; if that value is not a map, null is passed as the
                // properties.
                AnalyticsSdk.trackEvent(
                    OmniTracking.EventName.GENERIC_PAGE_VISITED.value,
                    moshi.adapter(ReturnTrackingData.ReturnPageView::class.java).toJsonValue(it) as? Map<String, Any?>,
                    setOf(Supplier.OMNI_TRACKING)
                )
            }
    }

    override fun resetData() {
        // New tracking data also means a new lazily built page view, so the exit interaction and
        // line items from the previous visit are dropped.
        trackingData = ReturnSummaryTrackingData()
    }

    @After("execution(* com.raldeno.orderslice.fragments.ReturnSummaryFragment.checkDetail()) && within(com.raldeno.orderslice.fragments.ReturnSummaryFragment)")
    fun trackCheckDetail() {
        track(PageAction(OmniPageActions.CHECK_DETAIL.tid, trackingData.uniqueViewId))
    }

    /**
     * ADDRESS sets the returns-address label; any other type clears it, so the next page view
     * falls back to the value derived from the fragment.
     */
    @Suppress("JoinDeclarationAndAssignment")
    @After("execution(* com.raldeno.orderslice.fragments.ReturnSummaryFragment.updateShippingInfo(com.raldeno.orderslice.models.ReturnSummaryItemUiState.ShippingInfo.Type)) && within(com.raldeno.orderslice.fragments.ReturnSummaryFragment) && args(type)")
    fun trackShippingInfoSelected(type: ReturnSummaryItemUiState.ShippingInfo.Type) {
        trackingData.returnPageView.exitInteraction =
            if (type == ReturnSummaryItemUiState.ShippingInfo.Type.ADDRESS) ReturnSummaryTrackingData.RETURNS_ADDRESS else null
    }

    /**
     * A false first element passed to validateReturn marks the exit as a returns confirmation;
     * true clears it.
     */
    @Suppress("JoinDeclarationAndAssignment")
    @After("execution(* com.raldeno.orderslice.fragments.ReturnSummaryFragment.validateReturn(..)) && within(com.raldeno.orderslice.fragments.ReturnSummaryFragment) && args(result)")
    fun trackReturnConfirmation(result: Pair<Boolean, OrderReturn>) {
        trackingData.returnPageView.exitInteraction =
            if (!result.first) ReturnSummaryTrackingData.RETURNS_CONFIRMATION else null
    }

    @After("(execution(* com.raldeno.orderslice.fragments.ReturnSummaryFragment.userPermissionsCheck(..))) && within(com.raldeno.orderslice.fragments.ReturnSummaryFragment) && args(result)")
    fun trackReturnConfirmationResult(result: Result<Pair<Boolean, OrderReturn>>) {
        // Loading counts as success, so nothing is tagged while a request is pending; for example,
        // a Success whose first is false, or any Failure, is tracked.
        val isSuccessful = result.isLoading || (result as? Result.Success)?.data?.first == true
        result
            .run {
                if (!isSuccessful) this else null
            }?.run {
                // hasError is true only for Failure, whose message becomes errorMessage; a Success
                // with a false first is tagged with hasError false and no message.
                ReturnSummaryTrackingData.OrderReturnPageAction(
                    OmniPageActions.RETURN_CONFIRMATION.tid,
                    trackingData.uniqueViewId,
                    hasError = this is Result.Failure,
                    errorMessage = (this as? Result.Failure)?.message
                )
            }?.run {
                tagOmniPageAction(
                    moshi.adapter(ReturnSummaryTrackingData.OrderReturnPageAction::class.java).toJsonValue(this) as? Map<String, String>
                )
            }
    }
}
