/*
 * Feeds a page of home widgets into the home adapter after removing recommendation products the
 * user has passed. Each call ends the list's refresh first. It then collects the view model's flow
 * of passed ids with collectLatest, so every new set of ids filters and resubmits the same paging
 * data again. The call does not return until that flow completes.
 */
package com.raldeno.homeslice.fragments

import androidx.paging.PagingData
import androidx.paging.filter
import com.raldeno.homeslice.models.HomeWidget
import com.raldeno.homeslice.models.RecommendationContentWidget
import kotlinx.coroutines.flow.collectLatest

class HomeWidgetsCollector(private val fragment: HomeFragment) {

    suspend operator fun invoke(pagingData: PagingData<HomeWidget>) {

        with(fragment) {

            binding.rlHomeList.finishRefresh()
            homeAdapter.notifyDataSetChanged()

            homeViewModel.passedRecommendationProductIds.collectLatest { passedRecommendationProductIds ->
                // Filter out passed recommendation products from the feed
                val filteredPagingData = pagingData.filter { widget ->
                    // Only filter recommendation widgets and not new in or star widget
                    val recommendationWidget = (widget as? RecommendationContentWidget)
                    // Widgets that are not recommendations give a null id here, so they stay in
                    // the feed unless the passed set contains null.
                    !passedRecommendationProductIds.contains(recommendationWidget?.productDetail?.productSummary?.id)
                }
                homeAdapter.submitData(filteredPagingData)
            }
        }
    }
}
