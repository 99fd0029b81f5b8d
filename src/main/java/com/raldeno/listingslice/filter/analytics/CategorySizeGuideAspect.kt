/*
 * Records size-guide analytics through AspectJ advice that runs after size-guide calls, gathering
 * actions into one shared SizeGuideTrackable. The companion initializer builds a single aspect
 * instance, and aspectOf hands it out. Scale changes and tab switches tag page actions on
 * trackingData. Fragment creation binds the aspect to the fragment through the base class.
 * onPageView sends a page-visited event built from the fragment's view model, and resetData
 * replaces the gathered state with a fresh object.
 */
package com.raldeno.listingslice.filter.analytics

import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.BaseTrackingAwareAspect
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.raldeno.listingslice.filter.fragments.CategorySizeGuideFragment
import com.raldeno.listingslice.filter.models.SizeGuideUiState
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.pandakit.analytics.ExitInteraction
import com.raldeno.pandakit.analytics.OmniPageActions
import com.raldeno.pandakit.analytics.tagPageAction
import com.raldeno.pandakit.size.SizeGuideTrackable
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Aspect
class CategorySizeGuideAspect : BaseTrackingAwareAspect<SizeGuideTrackable>() {
    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: CategorySizeGuideAspect? = null

        /**
         * Returns the instance made in the initializer; if construction threw, throws
         * NoAspectBoundException carrying that cause.
         */
        @JvmStatic
        fun aspectOf(): CategorySizeGuideAspect {
            `ajc$perSingletonInstance`?.let { return it }
            throw NoAspectBoundException("com.raldeno.listingslice.filter.analytics.CategorySizeGuideAspect", `ajc$initFailureCause`)
        }

        private val `ajc$initFailureCause`: Throwable?

        init {
            // Any failure is caught so the companion still loads; the throwable is kept for
            // aspectOf to report and the instance stays null.
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = CategorySizeGuideAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }
    }

    override var trackingData = SizeGuideTrackable()

    /**
     * Matches calls to any method named init whose three arguments bind to the page state and the
     * two scale ids.
     */
    @After("call(* init(..)) && args(curPage, startScaleId, endScaleId)")
    fun onSizeCountryChanged(
        curPage: SizeGuideUiState,
        startScaleId: String?,
        endScaleId: String?,
    ) {
        val categoryName: String = curPage.categoryName
        val startScaleDescription = curPage.sizeScales.firstOrNull { it.sizeScaleId == startScaleId }?.description
        // The action is tagged only when both ids name a scale in curPage.sizeScales; e.g.
        // category Shoes with scales EU then US gives Shoes:EU-US.
        if (startScaleDescription != null) {
            val endScaleDescription = curPage.sizeScales.firstOrNull { it.sizeScaleId == endScaleId }?.description
            if (endScaleDescription != null) {
                trackingData.tagPageAction(
                    OmniPageActions.CHANGE_SIZE_COUNTRY,
                    "$categoryName:$startScaleDescription-$endScaleDescription",
                )
            }
        }
    }


    @After(
        "execution(* com.raldeno.listingslice.filter.viewmodels.SizeGuideUseCaseViewModel.updateScaleContent(..)) && args(tabName)",
    )
    /**
     * Runs after updateScaleContent executes and tags the switch with the tab name passed to it.
     */
    fun onTabSwitched(tabName: String) {
        trackingData.tagPageAction(
            OmniPageActions.SWITCH_TAB,
            tabName,
        )
    }

    @After(
        "call(* com.raldeno.listingslice.filter.fragments.CategorySizeGuideFragment.onCreate" +
                // params
                "(" +
                // Bundle?
                ".." +
                ")" +
                // end of onCreate params
                ")",
    )
    fun onCreate(
        joinPoint: JoinPoint,
    ) {
        bindWithFragment(joinPoint)
    }

    override fun onPageView(joinPoint: JoinPoint) {
        // Join points whose target is not a CategorySizeGuideFragment send nothing.
        val fragment = (joinPoint.target as? CategorySizeGuideFragment) ?: return

        trackingData.pageView.apply {
            // Start-scale map keys joined with commas, e.g. keys a and b give a,b.
            categoryIdList = fragment.viewModel.getStartScales().keys.joinToString(separator = ",")
            productId = ExitInteraction.routeProductIdOrEmpty(fragment)
        }

        // If the JSON value moshi produces is not a Map, the event is sent with null data.
        AnalyticsSdk.track(
            event = OmniTracking.EventName.GENERIC_PAGE_VISITED.eventName,
            data = moshi.adapter(SizeGuideTrackable.SizeGuidePageView::class.java)
                .toJsonValue(trackingData.pageView) as? Map<String, Any?>,
            suppliers = setOf(Supplier.OMNI_TRACKING),
        )
    }

    override fun resetData() {
        trackingData = SizeGuideTrackable()
    }
}
