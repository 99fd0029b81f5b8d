/*
 * Loads one page of product listings and publishes it through the view model. It starts the
 * merchant, promotion and title requests as async jobs in the caller's scope, then runs the filter
 * and search requests in turn and awaits each job where its result is needed. Search paging,
 * facets and subtitle are written to the view model before the new page is appended to the current
 * items. The list is then updated on the main dispatcher. An empty list becomes an empty success,
 * other exceptions become a retry failure, and quick-filter visibility is updated after every
 * outcome.
 */
package com.raldeno.listingslice.plp.viewmodels

import com.raldeno.appkit.common.Result
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.R
import com.raldeno.listingslice.plp.models.ProductListingProductModel
import com.raldeno.listingslice.plp.models.ProductListingUIModel
import com.raldeno.pandakit.search.EmptyProductsException
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * 执行 PLP 商品加载任务的完整链路。
 */
class ProductListingLoadDataCoroutine(
    private val viewModel: ProductListingViewModel,
    private val isRefresh: Boolean,
    private val pageNumber: Int,
    private val currentItems: List<ProductListingProductModel>,
    private val onLoaded: ((SearchFilter, SearchResult) -> Unit)?
) {
    /**
     * The async jobs are children of the given scope, so cancelling that scope also cancels this
     * load; the caller chooses which dispatcher runs the code outside the main-thread block.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // Runs alongside the filter and search requests and is awaited once before the products
            // are built below. If it fails, the whole load fails.
            val deferredFfOwned = scope.async {
                fetchFfOwnedMerchants(viewModel)
            }

            // A filter the view model already holds is reused. Otherwise the fetched filter
            // becomes both the selected and the applied filter, and the access message is
            // requested only in this first-fetch case.
            val searchFilter = viewModel.selectedFilter ?: run {
                val filter = viewModel.listingRepository.fetchSearchFilter(viewModel.productDataSource)
                viewModel.selectedFilter = filter
                viewModel.appliedFilter = filter
                viewModel.fetchAccessMessage()
                filter
            }

            val deferredHasPromotion = scope.async {
                viewModel.fetchHasPromotion()
            }

            val currentTitleModel = viewModel.titleModelLive.value
            // The title is requested again on refresh or when none is held; otherwise the current
            // title model is reused further down.
            val deferredTitleModel = if (isRefresh || currentTitleModel == null) {
                scope.async {
                    fetchTitleModelRequest(viewModel, searchFilter)
                }
            } else {
                null
            }

            val searchResult = viewModel.listingRepository.fetchSearchResult(
                searchFilter = searchFilter,
                page = pageNumber,
                sortModel = viewModel.sortModelState.value
            )

            viewModel.apply {
                page = searchResult.products.number
                // For example, page number 2 of 5 total pages leaves loading more enabled, while
                // page 5 of 5 turns it off.
                canLoadMore = searchResult.products.number < searchResult.products.totalPages
                // Facets keep the value from the first result that supplied them, while the
                // pending facets are replaced on every load.
                facets = facets ?: searchResult.facets
                pendingFacets = searchResult.facets
                selectedPosition = searchResult.products.totalItems
                // For example, 42 total items gives "42 " followed by the localized items-found
                // text.
                pageSubtitle = "${searchResult.products.totalItems} ${R.string.listing_itemsFound.localizedString()}"
            }

            // Only the NORMAL status uses the item count. The other two statuses show the
            // did-you-mean text, or an empty string when there is none.
            val productSubtitle = when (viewModel.subTitleStatus) {
                ProductListingViewModel.SubTitleStatus.NORMAL -> viewModel.pageSubtitle
                ProductListingViewModel.SubTitleStatus.SHOULD_SHOW_SUBTITLE -> {
                    // Awaiting here and awaiting again below returns the same completed title
                    // model.
                    deferredTitleModel?.await()?.let {
                        viewModel.switchToNormalSubtitleLater(it, searchResult.products.totalItems)
                    }
                    viewModel.didYouMean ?: ""
                }
                ProductListingViewModel.SubTitleStatus.IS_SHOWING_SUBTITLE -> viewModel.didYouMean ?: ""
            }

            // 未重新请求标题时沿用当前的标题模型
            val resolvedTitleModel = if (deferredTitleModel != null) deferredTitleModel.await() else currentTitleModel
            resolvedTitleModel?.let { titleModel ->
                viewModel.applyTitleModel(
                    titleModel = titleModel,
                    subTitle = productSubtitle,
                    productCount = searchResult.products.totalItems
                )
            }

            val hasPromotion = deferredHasPromotion.await()
            // This is set only once, so later loads do not change the promotion flag. It stays
            // false for text searches.
            if (viewModel.promoEnabled == null) {
                viewModel.promoEnabled = !viewModel.hasTextSearch() && hasPromotion
            }
            viewModel.updateQuickFilters(hasPromotion)

            // When no items are held yet, this load is the first page, and only first-page super
            // products get the special flag.
            val isFirstPage = currentItems.isEmpty()
            val ffOwnedMerchants = deferredFfOwned.await()
            val loadedProducts = searchResult.products.entries.mapNotNull { product ->
                // 单个商品构建失败时跳过该商品
                try {
                    val uiModel = ProductItemUiModel.fromProductSummary(
                        product,
                        shouldGenerateLabels = true,
                        ffOwnedMerchants = ffOwnedMerchants,
                        showSupperProduct = true
                    )
                    ProductListingProductModel(
                        uiModel.copy(isBsfSuperProduct = isFirstPage && uiModel.isSuperProduct)
                    )
                } catch (exception: Exception) {
                    null
                }
            }

            val updatedProducts = currentItems.addedAll(loadedProducts)
            // This throw is handled by the EmptyProductsException catch below, so a load that ends
            // with no products is published as a success with an empty list, not as an error.
            if (updatedProducts.isEmpty()) {
                throw EmptyProductsException
            }
            viewModel.products = updatedProducts
            // The listing update runs on the main dispatcher.
            withContext(Dispatchers.Main) {
                updateListingOnMain(
                    viewModel = viewModel,
                    isRefresh = isRefresh
                )
            }

            viewModel.refineBarVisibility.value = true
            viewModel.showFilterPopUp.value = viewModel.hasDiscountFacets()

            // The callback runs only after a load succeeds with products, and it receives the
            // filter and result that were used.
            onLoaded?.invoke(searchFilter, searchResult)
        } catch (cancel: CancellationException) {
            // 协程取消时不做处理
        } catch (emptyException: EmptyProductsException) {
            viewModel.listingResult.value = Result.Success(
                data = ProductListingUIModel(listData = emptyList())
            )
        } catch (exception: Exception) {
            // Any other failure, including one from an awaited job, is shown as a retry message
            // and logged.
            viewModel.listingResult.value = Result.Failure(
                message = R.string.appkit_error_retry.localizedString()
            )
            Logger.error("fetch products failure in PLP for ${exception.localizedMessage ?: ""}")
        } finally {
            // This runs after success, empty, failure and cancellation alike.
            viewModel.updateQuickFilterVisibility()
        }
    }
}
