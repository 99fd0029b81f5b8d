/*
 * Tracks the filter screen through AspectJ advice that runs after filter view model and fragment
 * calls, keeping all state in one FilterTrackingData. Applying filters compares the view model's
 * stored parameters with its current search filter and tags the module names added and removed.
 * Resetting and tab changes tag their own actions. Fragment creation binds the aspect to the
 * fragment. onPageView then reports a page-visited event carrying the filters newly chosen since
 * the screen opened, the product id and the fragment's parent ids, and resetData swaps in fresh
 * data.
 */
package com.raldeno.listingslice.filter.analytics

import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.BaseTrackingAwareAspect
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.listingslice.filter.fragments.FilterFragment
import com.raldeno.listingslice.filter.viewmodels.FilterViewModel
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.pandakit.analytics.ExitInteraction
import com.raldeno.pandakit.analytics.OmniPageActions
import com.raldeno.pandakit.analytics.tagPageAction
import com.raldeno.pandakit.analytics.withParentIds
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Aspect
class FilterFragmentAspect : BaseTrackingAwareAspect<FilterTrackingData>() {

    override var trackingData = FilterTrackingData()

    @After("execution(* com.raldeno.listingslice.filter.viewmodels.FilterViewModel.onApply(..))")
    fun onFilterChanged(joinPoint: JoinPoint) {
        val viewModel = joinPoint.target as? FilterViewModel ?: return

        // With no stored parameters an empty builder stands in, so every current facet counts as
        // added.
        val oldFilters = viewModel.filterParameters
            ?.searchFilter
            ?.toBuilder()
            ?: SearchFilter.Builder()
        val appliedFilters = viewModel.searchFilterFlow.value
            .toBuilder()
        // Insertion order keeps "AddFilter" ahead of "RemoveFilter" in the JSON
        val diff = mutableMapOf<String, List<String>>()

        // Each entry is a tracking field name, repeated once per changed facet type of that
        // module; e.g. a new brand and a dropped colour give
        // {"AddFilter":["designerList"],"RemoveFilter":["colourList"]}.
        val addFilterValues = appliedFilters.subtract(oldFilters)
        if (addFilterValues.isNotEmpty()) {
            diff["AddFilter"] = addFilterValues
        }

        val removeFilterValues = oldFilters.subtract(appliedFilters)
        if (removeFilterValues.isNotEmpty()) {
            diff["RemoveFilter"] = removeFilterValues
        }

        // Nothing is tagged when old and applied filters match in every facet.
        val actionValue = diff.toMap().takeIf { it.isNotEmpty() } ?: return

        trackingData.tagPageAction(
            OmniPageActions.REFINE_FILTER_CONFIRMED,
            moshi.adapter(Map::class.java).toJson(actionValue),
        )
    }

    @After("call(* com.raldeno.listingslice.filter.viewmodels.FilterViewModel.onReset())")
    fun onFilterReset() {
        trackingData.tagPageAction(OmniPageActions.FILTER_RESET)
    }

    @After("call(* com.raldeno.listingslice.filter.viewmodels.FilterViewModel" +
            // name of method
            ".onSelectedTabChanged" +
            // params
            "(" +
            // String
            "..)" +
            // end of onSelectedTabChanged params
            ") && args(tabTitle)")
    fun onTabSelected(tabTitle: String?) {
        // A null tab title skips tagging.
        tabTitle ?: return
        trackingData.tagPageAction(OmniPageActions.TAB_SELECTION, tabTitle)
    }

    @After(
        "call(* com.raldeno.listingslice.filter.fragments.FilterFragment.onCreate" +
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
        val fragment = (joinPoint.target as? FilterFragment) ?: return
        // The baseline is the filter the view model started with, so only choices made on this
        // screen are reported.
        val originalSelectedFilters =
            fragment.viewModel.initialSearchFilter.toBuilder()
        val newlySelectedFilters = fragment.viewModel.searchFilterFlow.value
            .toBuilder()

        AnalyticsSdk.track(
            event = OmniTracking.EventName.GENERIC_PAGE_VISITED.eventName,
            data = trackingData
                .pageView
                .also {
                    // Names and values are set only if at least one module yields a value.
                    it.appendFilterData(newlySelectedFilters.findAppliedFilters(originalSelectedFilters))
                    // Keeps a product id already present; otherwise takes it from the fragment
                    // route.
                    it.productId = it.productId ?: ExitInteraction.routeProductIdOrEmpty(fragment)
                }
                .let { moshi.adapter(FilterTrackingData.FilterPageView::class.java).toJsonValue(it) as? Map<String, Any?> }
                ?.let { fragment.withParentIds(it) },
            suppliers = setOf(Supplier.OMNI_TRACKING),
        )
    }

    override fun resetData() {
        trackingData = FilterTrackingData()
    }
}
