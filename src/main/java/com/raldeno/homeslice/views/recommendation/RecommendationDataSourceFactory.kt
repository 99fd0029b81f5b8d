/*
 * Supplies paging data sources for the home feed. The initial load fetches home content through
 * the view model. If recommendation pages were already loaded for the current gender, it also
 * refetches all of them in one request. Later loads append one recommendation page at a time, and
 * each batch ends with a footer widget. Load status is posted on the main dispatcher to the view
 * model's per-gender status holders. The companion's page map is shared by every factory instance,
 * so a newly created data source can rebuild as many pages as were shown before.
 */
package com.raldeno.homeslice.views.recommendation

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import com.raldeno.appkit.common.CommonException
import com.raldeno.appkit.common.PagingLoadStatus
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.utils.NoInternetException
import com.raldeno.appservice.common.wishListRepo
import com.raldeno.appservice.models.GenderType
import com.raldeno.homeslice.models.HomeFooterWidget
import com.raldeno.homeslice.models.HomeLoadingFooterWidget
import com.raldeno.homeslice.models.HomeWidget
import com.raldeno.homeslice.models.RecommendationContentWidget
import com.raldeno.homeslice.repos.RecommendationRepository
import com.raldeno.homeslice.viewmodels.HomeViewModel
import com.raldeno.pandakit.recommendation.ProductDetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class RecommendationDataSourceFactory(
    val vm: HomeViewModel,
    var genderType: GenderType,
    private var rep: RecommendationRepository
) : DataSource.Factory<Int, HomeWidget>() {
    companion object {
        private const val FIRST_PAGE = 1
        const val PAGE_SIZE = 20
        /**
         * A value of -1 means no recommendation page has been appended for that gender yet.
         * loadAfter stores each finished page key here, and loadInitial reads it to size its
         * refetch.
         */
        val currentPageMap = mutableMapOf(GenderType.WOMAN to -1, GenderType.MAN to -1)
    }

    override fun create(): DataSource<Int, HomeWidget> {
        return RecommendationDataSource()
    }

    /**
     * Returns false and appends a plain footer when the repository yields null or an empty list,
     * which ends paging. Otherwise it appends one content widget per product plus a loading footer
     * and returns true. Repository exceptions reach the caller.
     */
    suspend fun getMoreRecommendationItems(
        page: Int,
        pageSize: Int,
        productDetailList: MutableList<HomeWidget>
    ): Boolean {
        val recommendationProducts = rep.fetchRecommendations(page, pageSize, genderType)
        if (recommendationProducts.isNullOrEmpty()) {
            productDetailList.add(HomeFooterWidget())
            return false
        } else {
            recommendationProducts.forEach { productSummary ->
                val productDetail = ProductDetail(productSummary = productSummary)
                // Products without an id skip the wish-list lookup. Ids found in the wish list
                // also copy over the stored item id.
                productSummary.id?.let {
                    if (wishListRepo.isProductInWishList(it)) {
                        productDetail.isSelected = true
                        productDetail.itemId = wishListRepo.getItemIdByProductId(it)
                    } else {
                        productDetail.isSelected = false
                    }
                }
                productDetailList.add(RecommendationContentWidget(productDetail = productDetail))
            }
            productDetailList.add(HomeLoadingFooterWidget())
        }
        return true
    }

    inner class RecommendationDataSource : PageKeyedDataSource<Int, HomeWidget>() {

        override fun loadInitial(
            params: LoadInitialParams<Int>,
            callback: LoadInitialCallback<Int, HomeWidget>
        ) = runBlocking {
            val productDetailList = mutableListOf<HomeWidget>()
            try {
                postResult(genderType, PagingLoadStatus.InitLoading())
                val response = vm.fetchContent(genderType)
                vm.loadMoreProducts(genderType, response)
                productDetailList.addAll(response)
                // no recommendation page has been loaded before
                if (currentPageMap[genderType] ?: -1 <= 0) {
                    callback.onResult(productDetailList, 0, FIRST_PAGE)
                } else {
                    try {
                        val more = getMoreRecommendationItems(
                            FIRST_PAGE,
                            (currentPageMap[genderType] ?: 1) * PAGE_SIZE,
                            productDetailList
                        )
                        callback.onResult(
                            productDetailList,
                            currentPageMap[genderType] ?: 1,
                            if (more) (currentPageMap[genderType] ?: 1) + 1 else null
                        )

                    } catch (e: Exception) {
                        // If refetching recommendations fails, the home content is still delivered
                        // and paging restarts at the first page.
                        callback.onResult(productDetailList, 0, FIRST_PAGE)
                    }
                }
                postResult(genderType, PagingLoadStatus.InitSuccess())
            } catch (e: Exception) {
                Logger.error("HomePage data init error", e)
                val errorMessage = if (e is NoInternetException) {
                    e.message
                } else {
                    defaultMessage()
                }
                postResult(genderType, PagingLoadStatus.InitFailure(errorMessage))
                callback.onResult(mutableListOf(), 0, FIRST_PAGE)
            }
        }

        override fun loadBefore(
            params: LoadParams<Int>,
            callback: LoadCallback<Int, HomeWidget>
        ) {
            // pages are only appended
        }

        /**
         * The next key is key + 1 while more items exist. A null key stops further appends, and
         * Success is posted only in that case.
         */
        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, HomeWidget>) =
            runBlocking {
                val productDetailList = mutableListOf<HomeWidget>()
                try {
                    postResult(genderType, PagingLoadStatus.Loading())
                    val more = getMoreRecommendationItems(
                        params.key,
                        PAGE_SIZE,
                        productDetailList
                    )
                    if (more)
                        callback.onResult(productDetailList, params.key + 1)
                    else {
                        callback.onResult(
                            productDetailList, null
                        )
                        postResult(genderType, PagingLoadStatus.Success())
                    }
                    // The key is recorded even when the page came back empty.
                    currentPageMap[genderType] = params.key
                } catch (e: Exception) {
                    Logger.error("HomePage data loadAfter error", e)
                    val errorMessage = if (e is NoInternetException) {
                        e.message
                    } else {
                        defaultMessage()
                    }
                    productDetailList.add(HomeLoadingFooterWidget(errorMessage))
                    // Returning the same key as the next key, together with a footer carrying the
                    // message, makes a later append request this page again.
                    callback.onResult(productDetailList, params.key)
                    postResult(genderType, PagingLoadStatus.Failure(errorMessage))
                }
            }

        suspend fun postResult(
            genderType: GenderType,
            status: PagingLoadStatus<HomeWidget>
        ) {
            // Values are set on the main dispatcher. Genders other than WOMAN and MAN post
            // nothing.
            withContext(Dispatchers.Main) {
                when (genderType) {
                    GenderType.WOMAN -> vm.womenHomeLoadStatus.value = status
                    GenderType.MAN -> vm.menHomeLoadStatus.value = status
                    else -> {}
                }
            }
        }
    }
}

/**
 * Uses the generic exception's message, or an empty string when it has none.
 */
private fun defaultMessage(): String = CommonException.Generic().message.orEmpty()
