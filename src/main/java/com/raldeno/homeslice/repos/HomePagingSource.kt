/*
 * Feeds home widgets to Paging in pages keyed by an integer starting at 0. Page 0 loads the home
 * content from HomeViewModel, stores it on the page data for the gender and reports a loading
 * status. Later pages fetch SocialRecsRanking recommendations for that page number and append them
 * to the page data's recommendations. Paging ends when no recommendation title is present or a
 * page comes back empty. Any exception is reported as a fail status and becomes a
 * LoadResult.Error.
 */
package com.raldeno.homeslice.repos

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.recommendation.RecommendationStrategy
import com.raldeno.homeslice.models.HomeWidget
import com.raldeno.homeslice.models.RecommendationContentWidget
import com.raldeno.homeslice.viewmodels.HomeViewModel
import com.raldeno.pandakit.recommendation.ProductDetail
import com.raldeno.pandakit.repos.RecommendationRepository

class HomePagingSource(
    private val vm: HomeViewModel,
    private val genderType: GenderType,
    private val rep: RecommendationRepository
) : PagingSource<Int, HomeWidget>() {

    /**
     * A refresh therefore gets a null key, which load treats as page 0.
     */
    override fun getRefreshKey(state: PagingState<Int, HomeWidget>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, HomeWidget> {
        return try {
            val data = mutableListOf<HomeWidget>()
            val pageNumber = params.key ?: 0
            val homeScreen = vm.pageData(genderType)
            // A key of 0 or null is the content page; its nextKey is 1, so recommendation pages
            // start at 1.
            if (pageNumber < 1) {
                vm.updateLoadingStatus("loading unfinished")
                val homeWidges = vm.fetchContent(genderType)
                homeScreen.contents = homeWidges.toMutableList()
                data.addAll(homeWidges)
                // A null status clears the unfinished marker, and an empty result is flagged
                // instead.
                vm.updateLoadingStatus(if (data.isEmpty()) "empty content" else null)
                LoadResult.Page(data = data, prevKey = null, nextKey = pageNumber + 1)
            } else {
                val productDetailList = mutableListOf<HomeWidget>()
                // The title check runs first, so without a recommendation title no request is made
                // and nextKey is null.
                val nextKey = if (homeScreen.hasRecommendationTitle() && getMoreRecommendationItems(
                        pageNumber,
                        HomeViewModel.PAGE_SIZE,
                        productDetailList
                    )
                ) {
                    homeScreen.recommendations.addAll(productDetailList)
                    pageNumber + 1
                } else null
                data.addAll(productDetailList)
                LoadResult.Page(data = data, prevKey = null, nextKey = nextKey)
            }
        } catch (e: Exception) {
            vm.updateLoadingStatus("loading fail")
            LoadResult.Error(e)
        }
    }

    /**
     * Adds the fetched widgets to the caller's list and returns whether any were added, and load
     * uses that result to decide nextKey.
     */
    private suspend fun getMoreRecommendationItems(pageNumber: Int, pageSize: Int = HomeViewModel.PAGE_SIZE, productDetailList: MutableList<HomeWidget>): Boolean {
        val moreRecommendationItems = rep.fetchRecommendations(
            RecommendationStrategy.SocialRecsRanking,
            page = pageNumber,
            pageSize = pageSize,
            genderType = genderType
        ).map { RecommendationContentWidget(productDetail = ProductDetail(productSummary = it)) }
        return if (moreRecommendationItems.isNotEmpty()) {
            productDetailList.addAll(moreRecommendationItems)
            true
        } else false
    }
}
