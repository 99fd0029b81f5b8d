/*
 * Hooks AspectJ after-advice onto filter screen calls to emit analytics. Reset or close calls tag
 * a FILTER_RESET page action, and fold calls tag a FILTER_FOLD action with a filter type. Apply
 * calls append the applied-filter comparison to the page view data. All advice shares
 * trackingData: its uniqueViewId goes into each page action and is recorded as parent id after
 * FilterViewModel.initialise, and resetData replaces it. The pointcut methods have empty bodies
 * and are referenced by name from the advice strings.
 */
package com.raldeno.listingslice.plp.analytics

import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.BaseTrackingAwareAspect
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.filter.analytics.FilterTrackingData
import com.raldeno.listingslice.filter.analytics.appendFilterData
import com.raldeno.listingslice.filter.analytics.findAppliedFilters
import com.raldeno.listingslice.filter.fragments.FilterFragment
import com.raldeno.listingslice.filter.models.FilterItemFoldToggleModel
import com.raldeno.listingslice.filter.models.FilterItemFoldableHeaderModel
import com.raldeno.listingslice.filter.models.FilterItemFoldableSubHeaderModel
import com.raldeno.listingslice.filter.models.FoldableUiModel
import com.raldeno.listingslice.filter.viewmodels.FilterViewModel
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.omnitracking.model.PageAction
import com.raldeno.pandakit.analytics.ExitInteraction
import com.raldeno.pandakit.analytics.OmniPageActions
import com.raldeno.pandakit.analytics.initializeParentId
import com.raldeno.pandakit.analytics.tagOmniPageAction
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.annotation.Pointcut

@Aspect
class FilterFragmentAspect : BaseTrackingAwareAspect<FilterTrackingData>() {

    /**
     * Replaced as a whole by resetData, which drops everything gathered for the previous view.
     */
    override var trackingData: FilterTrackingData = FilterTrackingData()

    override fun resetData() {
        trackingData = FilterTrackingData()
    }

    /**
     * Closing the page goes through the same advice, so it sends the same FILTER_RESET action as a
     * reset.
     */
    @After(
        "(filterReset()||closeFilter())"
    )
    fun trackFilterReset() {
        val action = PageAction(
            tid = OmniPageActions.FILTER_RESET(),
            uniqueViewId = trackingData.uniqueViewId
        )

        // If the JSON value is not a map, the safe cast gives null, and null is what gets tagged.
        tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>)
    }

    @After("call(* com.raldeno.listingslice.filter.viewmodels.FilterViewModel.initialise(..))")
    fun recordParentId(joinPoint: JoinPoint) {
        joinPoint.initializeParentId(trackingData.uniqueViewId)
    }

    /**
     * Binds the call's first argument as foldable, whether the fragment or the view model is
     * called.
     */
    @After("(callFoldActionFragment(foldable) || callFoldActionViewModel(foldable))")
    fun trackFoldToggle(foldable: FoldableUiModel) {

        // For example, a toggle model for the SIZES facet gives "size"; any other facet or model
        // kind returns here without tagging anything.
        val option = when (foldable) {
            is FilterItemFoldableHeaderModel -> FilterOptions.ATTRIBUTE
            is FilterItemFoldableSubHeaderModel -> FilterOptions.CATEGORY
            is FilterItemFoldToggleModel -> when (foldable.facetType) {
                SearchResult.Facet.Type.COLORS -> FilterOptions.COLOUR
                SearchResult.Facet.Type.SIZES -> FilterOptions.SIZE
                else -> null
            }
            else -> null
        }?.type ?: return

        val action = PageAction(
            tid = OmniPageActions.FILTER_FOLD(),
            uniqueViewId = trackingData.uniqueViewId,
            `val` = if (foldable.isFolded) "collapse" else "expand"
        )

        // Adds the type under "filterType"; params stays null when the JSON value is not a map.
        val params = (moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>)
            ?.toMutableMap()
            ?.apply { put("filterType", option) }
        tagOmniPageAction(params)
    }

    @After("(callApplyFragment()|| callApplyViewModel())")
    fun trackFilterApplied(joinPoint: JoinPoint) {

        // Only calls whose callee is a FilterViewModel reach the comparison; any other target
        // returns without tracking.
        val appliedFilter = joinPoint.target as? FilterViewModel ?: return
        val initial = appliedFilter.initialFilter.newBuilder()
        val current = appliedFilter.currentFilter.newBuilder()

        // Compares the current filter builder against the initial one and appends the resulting
        // pair to the page view data.
        trackingData.pageView.appendFilterData(current.findAppliedFilters(initial))
    }

    override fun onPageView(joinPoint: JoinPoint) {

        val fragment = joinPoint.target as? FilterFragment ?: return

        val exitInteractionString = ExitInteraction.fromFragment(fragment)

        // A back press is tracked as "cancel".
        val exitInteraction = if (exitInteractionString == "back") "cancel" else exitInteractionString

        // Set before serialising, so the exit interaction is part of the event payload.
        trackingData.pageView.exitInteraction = exitInteraction

        // Sent only to the OMNI_TRACKING supplier, with the fragment's appendTrackingParams
        // applied to the page view map when the cast succeeds.
        AnalyticsSdk.trackEvent(
            OmniTracking.EventName.GENERIC_PAGE_VISITED(),
            (moshi.adapter(FilterTrackingData.FilterPageView::class.java)
                .toJsonValue(trackingData.pageView) as? Map<String, Any?>)
                ?.let { fragment.appendTrackingParams(it) },
            setOf(Supplier.OMNI_TRACKING)
        )
    }


    /**
     * Binds the aspect to the fragment through the base class once onCreate has run.
     */
    @After("filterCreate()")
    fun onCreate(joinPoint: JoinPoint) {
        bindWithFragment(joinPoint)
    }

    /**
     * execution matches inside FilterFragment.onCreate itself, whereas the other pointcuts use
     * call and match at the call sites.
     */
    @Pointcut(
        "execution(* com.raldeno.listingslice.filter.fragments.FilterFragment.onCreate(..))"
    )
    private fun filterCreate() {
    }

    @Pointcut(
        "call(* com.raldeno.listingslice.filter.fragments.FilterFragment.reset())"
    )
    private fun filterReset() {
    }

    @Pointcut(
        "call(* com.raldeno.listingslice.filter.fragments.FilterFragment.closePage(..))"
    )
    private fun closeFilter() {
    }

    @Pointcut(
        "call(* com.raldeno.listingslice.filter.mappers.FilterItemsCreator.applyFilter())"
    )
    private fun callApplyFragment() {
    }

    @Pointcut(
        "call(* com.raldeno.listingslice.filter.viewmodels.FilterViewModel.applyFilter())"
    )
    private fun callApplyViewModel() {
    }


    @Pointcut(
        "(call(* com.raldeno.listingslice.filter.fragments.FilterFragment.onExpandCollapseItemClick(com.raldeno.listingslice.filter.models.FoldableUiModel, ..)) && args(model, ..))"
    )
    private fun callFoldActionFragment(model: FoldableUiModel) {
    }

    /**
     * Unlike the fragment pointcut's args(model, ..), args(model) matches only calls with exactly
     * one argument.
     */
    @Pointcut(
        "(call(* com.raldeno.listingslice.filter.viewmodels.FilterViewModel.expandCollapseItem(com.raldeno.listingslice.filter.models.FoldableUiModel, ..)) && args(model))"
    )
    private fun callFoldActionViewModel(model: FoldableUiModel) {
    }

}
