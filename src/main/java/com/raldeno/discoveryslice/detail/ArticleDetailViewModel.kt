/*
 * Loads one article's detail by its code and exposes it as LiveData of Result states, re-running
 * the load each time an event is emitted through the base class. Each load emits Loading, then
 * Success or Failure. On success it stores the detail, updates UI state through updateStlUiState
 * and, for non-simple pages, builds a paged recommendation flow. On non-simple pages, a change of
 * signed-in user also triggers a reload.
 */
package com.raldeno.discoveryslice.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.logger.Logger
import com.raldeno.appservice.common.getAccountRepo
import com.raldeno.appservice.discovery.SortType
import com.raldeno.discoveryslice.common.BaseDetailViewModel
import com.raldeno.discoveryslice.common.InvalidDetailException
import com.raldeno.discoveryslice.common.data.ContentListingSource
import com.raldeno.discoveryslice.common.data.DiscoveryRepository
import com.raldeno.discoveryslice.detail.data.ArticleDataUiModel
import com.raldeno.discoveryslice.detail.data.RecommendationUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

internal class ArticleDetailViewModel(
    val code: String,
    private val repository: DiscoveryRepository,
    val isSimplePage: Boolean
) :
    BaseDetailViewModel(code, repository) {

    override fun getDiscoveryRepository(): DiscoveryRepository = repository

    val isSimple: Boolean get() = isSimplePage

    /** Loads the article again, e.g. after a failure. */
    fun refresh() = emitEvent()

    /**
     * switchMap drops the previous inner liveData when a new event arrives, so only the latest
     * load reaches observers.
     */
    val articleData: LiveData<Result<ArticleDataUiModel>> = eventLiveData.switchMap {
        liveData<Result<ArticleDataUiModel>> {
            emit(Result.Loading())
            try {
                // A blank code and a null repository result both end as Failure through the catch
                // below.
                if (code.isBlank()) {
                    throw InvalidDetailException
                }
                val data = repository.getDiscoveryDetail(code) ?: throw InvalidDetailException
                detail = data
                val uiData = ArticleDataUiModel.fromDiscoveryDetail(data, isSimplePage)
                if (!isSimplePage) {
                    // Replaces recommendations on every successful load, so collectors must read
                    // the property again after a reload.
                    generateRecommendationData(uiData.categoryId)
                }
                updateStlUiState(isSimplePage, uiData.images)
                emit(Result.Success(uiData))
            } catch (e: Exception) {
                val errorMessage = toErrorMessage(e)
                Logger.error("Load article error $errorMessage", e)
                emit(Result.Failure(errorMessage, e))
            }
        }
    }

    /**
     * Stays null on simple pages and until the first successful non-simple load.
     */
    var recommendations: Flow<PagingData<RecommendationUiModel>>? = null
        private set

    init {
        if (!isSimplePage) {
            // Reload the article whenever the signed-in user changes, skipping the current value.
            viewModelScope.launch {
                getAccountRepo().userFlow
                    .drop(1)
                    .mapNotNull { it?.id }
                    .collectLatest {
                        emitEvent()
                    }
            }
        }
    }

    fun generateRecommendationData(brandId: String) {
        // Pages of 30 items, with loading starting 10 items before the end; the source lists
        // newest first.
        recommendations = Pager(
            PagingConfig(30, 10)
        ) {
            ContentListingSource(
                getDiscoveryRepository(), brandId, 30,
                SortType.NEWEST
            )
        }.flow.map { source ->
            source.filter { it.code != code }.map { RecommendationUiModel.fromContentSummary(it) }
        }.cachedIn(viewModelScope)
    }
}
