/*
 * Fetches a dynamic landing page's content and recommendations through the repository, then builds
 * rows from the page and products the repository holds. The rows are an optional title header, one
 * banner row for the chosen gender, an optional recommendation header and one row per product.
 * Rows and navigation requests leave through LiveData, and navigation uses one-shot events. Both
 * load and refreshWishlistFlags rebuild from the repository's current state rather than from a
 * list kept here. A load that yields neither banners nor products emits the gender's fallback link
 * before publishing the rows.
 */
package com.raldeno.campaign.dynamiclandingpage.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.logger.Logger
import com.raldeno.appservice.models.GenderType
import com.raldeno.campaign.dynamiclandingpage.models.DLPBannerUIModel
import com.raldeno.campaign.dynamiclandingpage.models.DLPHeaderUIModel
import com.raldeno.campaign.dynamiclandingpage.models.DLPProductUIModel
import com.raldeno.campaign.dynamiclandingpage.models.DynamicLandingPageUIModel
import com.raldeno.campaign.dynamiclandingpage.repositories.DynamicLandingPageRepository
import com.raldeno.pandakit.navigations.DynamicLandingPageParameter
import kotlinx.coroutines.launch

class DynamicLandingPageViewModel(
    private val parameter: DynamicLandingPageParameter?,
    private val repository: DynamicLandingPageRepository = DynamicLandingPageRepository(),
) : ViewModel() {

    private val mutableUiModels = MutableLiveData<List<DynamicLandingPageUIModel>>()
    val uiModels: LiveData<List<DynamicLandingPageUIModel>> = mutableUiModels

    private val mutableOpenProduct = MutableLiveData<Event<String>>()
    val openProduct: LiveData<Event<String>> = mutableOpenProduct

    /** Fallback deep link of the page's gender, opened when the page has nothing to show. */
    private val mutableOpenFallback = MutableLiveData<Event<String>>()
    val openFallback: LiveData<Event<String>> = mutableOpenFallback

    /**
     * Uses the loaded page model's key when there is one, otherwise the key passed in.
     */
    val landingPageId: String? get() = repository.dynamicLandingPageModel?.key ?: parameter?.key

    /** Position of the first product row in the list. */
    var productStartIndex: Int = 0
        private set

    /**
     * Any other gender, including a null parameter, selects the women's banners and fallback link.
     */
    private val isMen get() = parameter?.gender == GenderType.MAN

    fun load() {
        viewModelScope.launch {
            // The content fetch runs first, so if it fails the recommendations are never
            // requested.
            try {
                repository.fetchDynamicLandingPageContent(parameter?.key)
                repository.fetchRecommendations(parameter)
            } catch (e: Exception) {
                // A failure is only logged. Rows are still built from whatever the repository
                // holds, which may be nothing and then triggers the fallback.
                Logger.error("Failed to load dynamic landing page", e)
            }
            val models = buildUiModels()
            // Header rows do not count as content, so a page with only titles still falls back.
            if (models.none { it is DLPProductUIModel || it is DLPBannerUIModel }) {
                val page = repository.dynamicLandingPageModel
                (if (isMen) page?.menFallbackDeeplink else page?.womenFallbackDeeplink)
                    ?.let { mutableOpenFallback.value = Event(it) }
            }
            mutableUiModels.value = models
        }
    }

    fun refreshWishlistFlags() {
        repository.refreshWishlistFlags()
        mutableUiModels.value = buildUiModels()
    }

    private fun buildUiModels(): List<DynamicLandingPageUIModel> = buildList {
        val page = repository.dynamicLandingPageModel
        page?.pageTitle?.takeIf { it.isNotBlank() }?.let { add(DLPHeaderUIModel(it)) }
        (if (isMen) page?.menBanners else page?.womenBanners)
            ?.takeIf { it.isNotEmpty() }
            ?.let { add(DLPBannerUIModel(it)) }
        val products = repository.productList.orEmpty()
        if (products.isNotEmpty()) {
            // The recommendation header is added only when at least one product follows it.
            page?.recommendationTitle?.takeIf { it.isNotBlank() }?.let { add(DLPHeaderUIModel(it)) }
        }
        // This is the row count before any product. For example, a title header, a banner row and
        // a recommendation header give 3, so the first product is row 3.
        productStartIndex = size
        products.forEach {
            // Each product row copies the wish-list flag from the repository's item.
            add(DLPProductUIModel(it.productSummary, page?.recommendationTitle).apply { isInWishList = it.isInWishList })
        }
    }

    fun onProductClick(uiModel: DLPProductUIModel, position: Int) {
        mutableOpenProduct.value = Event(uiModel.productId)
    }
}
