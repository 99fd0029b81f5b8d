/*
 * Tracks the return item-selection screen through advice on its view model and fragment; all the
 * advice shares one ReturnTrackingData instance. View-model advice sends page actions for opening
 * product detail, choosing a return reason and confirming a selection, and records the exit
 * interaction in trackingData.omniTracking. onPageView later sends the page-visited event built
 * from that same omniTracking object, so any exit value set by earlier advice is reported then. A
 * companion object holds the single aspect instance and any error raised while creating it.
 */
package com.raldeno.orderslice.analytics

import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.BaseTrackingAwareAspect
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.omnitracking.model.PageAction
import com.raldeno.orderslice.fragments.ReturnItemSelectionFragment
import com.raldeno.orderslice.models.ReturnItemSelectionResult
import com.raldeno.orderslice.ui.ReturnReason
import com.raldeno.orderslice.viewmodels.ReturnItemSelectionPage
import com.raldeno.pandakit.analytics.ExitInteraction
import com.raldeno.pandakit.analytics.OmniPageActions
import com.raldeno.pandakit.analytics.tagOmniPageAction
import com.raldeno.pandakit.analytics.track
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Aspect
internal class ReturnItemSelectionFragmentAspect :
    BaseTrackingAwareAspect<ReturnTrackingData>() {
    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: ReturnItemSelectionFragmentAspect? = null

        @JvmStatic
        fun aspectOf(): ReturnItemSelectionFragmentAspect {
            // If construction failed, the instance is null and the stored error becomes the cause
            // of NoAspectBoundException.
            `ajc$perSingletonInstance`?.let { return it }
            throw NoAspectBoundException("com.raldeno.orderslice.analytics.ReturnItemSelectionFragmentAspect", `ajc$initFailureCause`)
        }

        @JvmStatic
        fun hasAspect(): Boolean = `ajc$perSingletonInstance` != null

        private val `ajc$initFailureCause`: Throwable?

        init {
            // The constructor runs once, when the companion initializes. A throwable is stored
            // here rather than rethrown, which leaves the instance null so that hasAspect returns
            // false.
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = ReturnItemSelectionFragmentAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }
    }

    override var trackingData = ReturnTrackingData()

    @After("execution(* com.raldeno.orderslice.viewmodels.ReturnItemSelectionViewModel.goToProductView(..))")
    fun trackCheckDetail() = track(
        PageAction(
            OmniPageActions.CHECK_DETAIL.toAction(),
            trackingData.pageUUID,
        )
    )

    @After("execution(* com.raldeno.orderslice.viewmodels.ReturnItemSelectionViewModel.selectReturnReason(..)) && args(productId, returnReason)")
    fun trackReturnReasonSelected(productId: String?, returnReason: ReturnReason) {
        // getReason maps the enum to its fixed label; a null productId is passed through
        // unchanged.
        val action = ReturnTrackingData.ReturnReasonSelectedAction(
            OmniPageActions.RETURN_REASON_SELECTED.toAction(),
            trackingData.pageUUID,
            returnReason.getReason(),
            productId
        )
        // If the JSON value is not a map, null is passed to tagOmniPageAction.
        val map = moshi.adapter(ReturnTrackingData.ReturnReasonSelectedAction::class.java).toJsonValue(action) as? Map<String, Any>
        tagOmniPageAction(map)
    }

    @After("execution(* com.raldeno.orderslice.viewmodels.ReturnItemSelectionViewModel.confirmSelection(..)) && args(result)")
    fun trackItemSelectionResult(joinPoint: JoinPoint, result: ReturnItemSelectionResult) {
        // Every non-error result sends save-and-continue, but only ItemsSelected also marks the
        // exit as "confirm".
        if (result !is ReturnItemSelectionResult.Error) {
            track(
                PageAction(
                    OmniPageActions.RETURN_SAVE_AND_CONTINUE.toAction(),
                    trackingData.pageUUID,
                )
            )
            if (result is ReturnItemSelectionResult.ItemsSelected) {
                trackingData.omniTracking.exitInteraction = "confirm"
            }
        }
    }

    @After("execution(* com.raldeno.orderslice.viewmodels.ReturnItemSelectionViewModel.setItemSelectionSource(..))")
    fun setItemSelectionSource() {
        // This overwrites any earlier exit, including "confirm"; whichever advice runs last before
        // the page view decides the reported value.
        trackingData.omniTracking.exitInteraction = "returns item selection"
    }

    @After("execution(* com.raldeno.orderslice.fragments.ReturnItemSelectionFragment.onCreate(..))")
    fun onCreate(joinPoint: JoinPoint) = bindWithFragment(joinPoint)

    override fun onPageView(joinPoint: JoinPoint) {
        (joinPoint.target as? ReturnItemSelectionFragment)?.let { page ->
            trackingData.omniTracking.apply {
                // An exit already set by the advice above is kept; the fragment's unique id is
                // used only when none was recorded.
                exitInteraction = exitInteraction ?: ExitInteraction.getUniqueId(page)
                // Only the entrance page reports the line items
                if (page.viewModel.parameter.page == ReturnItemSelectionPage.ENTRANCE
                ) {
                    this.lineItems = page.viewModel.buildSummaryParameter().getLineItems()
                } else {
                    // Non-entrance pages set the item-selection subtype and leave lineItems as
                    // they were.
                    viewSubType = ReturnTrackingData.RETURNS_ITEM_SELECTION
                }
                AnalyticsSdk.trackEvent(
                    OmniTracking.EventName.GENERIC_PAGE_VISITED.value,
                    moshi.adapter(ReturnTrackingData.ReturnPageView::class.java).toJsonValue(this) as? Map<String, Any>,
                    setOf(Supplier.OMNI_TRACKING)
                )
            }
        }
    }

    override fun resetData() {
        // The fresh instance drops the recorded exit interaction and line items before the next
        // page.
        trackingData = ReturnTrackingData()
    }
}
