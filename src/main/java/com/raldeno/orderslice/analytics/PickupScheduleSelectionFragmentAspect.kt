/*
 * Reports analytics for the pickup-schedule step of a return by running advice after view-model
 * and fragment methods. View-model advice sets a live-chat flag in the shared trackingData and
 * sends page actions for date selection and save-and-continue, each tagged with
 * trackingData.pageUUID. onCreate binds the aspect to the fragment, and onPageView sends a
 * page-visited event, then a live-chat module action if the flag was set earlier. resetData swaps
 * in a fresh trackingData, so the flag and the lazily built pageView start over.
 */
package com.raldeno.orderslice.analytics

import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.BaseTrackingAwareAspect
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.raldeno.appservice.order.OrderReturn
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.omnitracking.model.PageAction
import com.raldeno.orderslice.fragments.PickupScheduleSelectionFragment
import com.raldeno.orderslice.models.getEndDate
import com.raldeno.orderslice.models.getStartDate
import com.raldeno.pandakit.analytics.ExitInteraction
import com.raldeno.pandakit.analytics.OmniPageActions
import com.raldeno.pandakit.analytics.track
import com.raldeno.pandakit.utils.floorFormatLabel
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Aspect
internal class PickupScheduleSelectionFragmentAspect :
    BaseTrackingAwareAspect<PickupScheduleSelectionTrackingData>() {

    override var trackingData = PickupScheduleSelectionTrackingData()

    @After("execution(* com.raldeno.orderslice.viewmodels.PickupScheduleSelectionViewModel.enableLiveChat(..))")
    fun enableLiveChat() {
        // The flag is read only in onPageView, so enableLiveChat must run before the page view for
        // the live-chat module action to be sent.
        trackingData.liveChat = true
    }

    // Tracks the selected pickup slot as "start,end" only when both dates are known
    @After("execution(* com.raldeno.orderslice.viewmodels.PickupScheduleSelectionViewModel.trackPickupDateSelected(..)) && args(selectedTimeSlot)")
    fun trackPickupDateSelected(selectedTimeSlot: OrderReturn.PickupSchedule?) {
        val startDate = selectedTimeSlot?.getStartDate()
        val endDate = selectedTimeSlot?.getEndDate()
        if (startDate != null && endDate != null) {
            val omniAction = OmniPageActions.RETURN_SELECT_PICK_UP_DATE.toAction()
            val pageUUID = trackingData.pageUUID
            // Both dates are formatted with the same pattern and joined with a comma, so the
            // action value has exactly two parts: start first, then end.
            val pickupDates = listOf(startDate, endDate).joinToString(",") {
                it.floorFormatLabel("yyyy-MM-dd'T'HH:mm:ss")
            }
            track(PageAction(omniAction, pageUUID, pickupDates))
        }
    }

    @After("execution(* com.raldeno.orderslice.viewmodels.PickupScheduleSelectionViewModel.trackSaveAndContinue(..))")
    fun trackSaveAndContinue() = track(
        PageAction(
            OmniPageActions.RETURN_SAVE_AND_CONTINUE.toAction(),
            trackingData.pageUUID,
        )
    )

    @After("execution(* com.raldeno.orderslice.fragments.PickupScheduleSelectionFragment.onCreate(..))")
    fun onCreate(joinPoint: JoinPoint) = bindWithFragment(joinPoint)

    override fun onPageView(joinPoint: JoinPoint) {
        (joinPoint.target as? PickupScheduleSelectionFragment)?.let { page ->
            trackingData.pageView.apply {
                // The exit interaction is overwritten with the fragment's unique id on every page
                // view, whereas the confirmation and item-selection aspects keep an earlier value.
                exitInteraction = ExitInteraction.getUniqueId(page)
                // If the page view's JSON value is not a map, the cast yields null and null is
                // passed as the event properties.
                AnalyticsSdk.trackEvent(
                    OmniTracking.EventName.GENERIC_PAGE_VISITED.value,
                    moshi.adapter(ReturnTrackingData.ReturnPageView::class.java).toJsonValue(this) as? Map<String, Any>,
                    setOf(Supplier.OMNI_TRACKING)
                )
            }

            // This action is sent after the page-visited event, so the module action always
            // follows its page view.
            if (trackingData.liveChat) {
                track(
                    PageAction(
                        OmniPageActions.MODULE_LOADED.toAction(),
                        trackingData.pageUUID,
                        "livechat return"
                    )
                )
            }
        }
    }

    override fun resetData() {
        // The new instance builds its own pageView lazily, using its own pageUUID on first access.
        trackingData = PickupScheduleSelectionTrackingData()
    }
}
