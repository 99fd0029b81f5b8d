/*
 * Loads the products for one home module and pushes the result to HomeModulesEmitter. The object
 * is a singleton whose nullable fields act as shared dependencies: they must all be set before any
 * load call. Each load overload builds an Observable of HomeOperation<FFProductUnit>, either from
 * a reference-type loader, a search by product ids, both zipped together, or the
 * exclusive-designer loader. It then passes it to subscribeAndEmit, which runs it on the io
 * scheduler and emits the unit on the main thread, keyed by the module id. Every subscription is
 * added to the shared disposable.
 */
package com.raldeno.farfetchshop.datasources.home

import com.raldeno.auth.Authentication
import com.raldeno.contentapi.models.homepage.homemodules.shared.Reference
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceType
import com.raldeno.core.utils.extensions.plusAssign
import com.raldeno.domain.helper.ImagesSizesHelper
import com.raldeno.domain.mappers.HomeProductSummaryMapper
import com.raldeno.domain.models.FFHomeUnitProductSummaryCTA
import com.raldeno.farfetchshop.helpers.ClientHelper
import com.raldeno.farfetchshop.managers.SearchQueryHelper
import com.raldeno.farfetchshop.models.FFSearchQuery
import com.raldeno.farfetchshop.repository.user.PreferencesRepository
import com.raldeno.farfetchshop.repository.user.UserRepository
import com.raldeno.farfetchshop.rx.SearchRx
import com.raldeno.farfetchshop.utils.Constants
import com.raldeno.farfetchshop.utils.PriceUtils
import com.raldeno.home.domain.models.FFProductUnit
import com.raldeno.home.domain.models.FFStoryTellingProductUnit
import com.raldeno.home.domain.usecase.HomeOperation
import com.raldeno.home.domain.usecase.HomeUseCase
import com.raldeno.home.domain.usecase.loaders.ProductUnitLoader
import com.raldeno.home.domain.usecase.loaders.StoryTellingProductUnitLoader
import com.raldeno.sdk.models.search.FilterConstants
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * Helper to load home module products depending on the reference type and emit them through HomeModulesEmitter
 */
internal object ProductLoaderHelper {

    /**
     * Collects the subscription from every load call. Each overload dereferences it with !!, so it
     * must be set before any load.
     */
    var disposable: CompositeDisposable? = null
    var useCase: HomeUseCase? = null
    var userRepo: UserRepository? = null
    var userPrefRepo: PreferencesRepository? = null
    var imagesHelper: ImagesSizesHelper? = null
    var searchQueryManager: SearchQueryHelper? = null
    var productMapper: HomeProductSummaryMapper? = null
    /**
     * genderId and isBrazil are passed to every loader created below. Most branches unwrap them
     * with !!.
     */
    var genderId: Int? = null
    var isBrazil: Boolean? = null
    var authManager: Authentication? = null

    /**
     * Built once when the object is first used. The map is keyed by the PRICE_TYPE filter string
     * and is passed only to RecommendationsLoader.
     */
    private val salesPriceFilters = hashMapOf(
        FilterConstants.Keys.PRICE_TYPE.toString() to
                PriceUtils.getSalesPriceFiltersForPage(Constants.AppPage.HOME)
    )

    /**
     * Only this overload checks all ten fields up front. A missing one fails here with
     * IllegalStateException, instead of a NullPointerException in a later !!.
     */
    fun load(_id: Int, reference: Reference?, sliderCtaText: String) {
        if (disposable == null || genderId == null || useCase == null || userRepo == null || authManager == null
            || isBrazil == null || userPrefRepo == null
            || imagesHelper == null || searchQueryManager == null || productMapper == null
        )
            throw IllegalStateException("ProductLoaderHelper is not fully set.")

        // A null or unmatched reference yields a single DELETE operation, so the module is
        // removed.
        val observer = referenceLoader(reference, sliderCtaText)
        disposable!!.add(observer.subscribeAndEmit(_id))
    }

    /**
     * Merges the reference loader's products with a search for explicit product ids when
     * shouldComplete is true. Otherwise it uses only one source.
     */
    fun load(
        _id: Int, reference: Reference?, sliderCtaText: String,
        productIds: List<Int>, shouldComplete: Boolean = false
    ) {
        // A query is built only when ids are present, with an image-size filter for listing
        // products added. With no ids it stays null, and searchLoader turns null into DELETE.
        val searchQuery = if (productIds.isNotEmpty())
            searchQueryManager!!.buildQuery(
                Constants.AppPage.HOME,
                productIds,
                false
            )
                .apply { addImagesSizesFilter(imagesHelper!!.getClosestImageSize(ImagesSizesHelper.SearchQueryRequest.PLP_PRODUCTS)) }
        else
            null

        // Example: ids [] with shouldComplete false emits an empty unit with operation 0, not
        // DELETE. Ids [5, 9] with shouldComplete false searches with limit 2. shouldComplete true
        // always zips both sources.
        val observer = when {
            !shouldComplete && productIds.isEmpty() -> {
                Observable.just(HomeOperation(FFProductUnit(), 0))
            }
            !shouldComplete -> {
                searchLoader(searchQuery, productIds.size)
            }
            else -> {
                // zip pairs the first emission from each source, so both must emit. A source that
                // only errors ends the zip, and subscribeAndEmit then maps that error to DELETE.
                Observable.zip(
                    referenceLoader(reference, sliderCtaText),
                    searchLoader(searchQuery, productIds.size),
                    BiFunction<HomeOperation<FFProductUnit>, HomeOperation<FFProductUnit>, HomeOperation<FFProductUnit>> { storytellingUnit, searchUnit ->
                        when {
                            // Even when both sources ask for deletion, the combined result is an
                            // empty unit with operation 0 rather than DELETE.
                            HomeOperation.DELETE == storytellingUnit.operation &&
                                    HomeOperation.DELETE == searchUnit.operation -> {
                                HomeOperation<FFProductUnit>(
                                    FFProductUnit(),
                                    0
                                )
                            }
                            else -> {
                                // Reference products come first, then search products. CTA cards
                                // and entries with productId 0 are dropped, and equal entries are
                                // collapsed by distinct. Example: [A, CTA, B] plus [B, C] gives
                                // [A, B, C].
                                val storytellingProducts = storytellingUnit.data.unitProducts
                                val searchProducts = searchUnit.data.unitProducts
                                val products = (storytellingProducts + searchProducts)
                                    .filterNot { it is FFHomeUnitProductSummaryCTA || it.productId == 0 }
                                    .distinct()

                                // If filtering leaves nothing, an empty unit is emitted with
                                // operation 0.
                                if (products.isEmpty())
                                    HomeOperation(FFProductUnit(), 0)
                                else {
                                    val resultUnit = FFProductUnit().apply {
                                        unitProducts = products
                                    }
                                    HomeOperation(resultUnit, 0)
                                }
                            }
                        }
                    })
            }

        }
        disposable!!.add(observer.subscribeAndEmit(_id))
    }

    fun load(
        _id: Int,
        brandIds: List<Int> = emptyList()
    ) {
        // Exclusive designer products are only loaded for signed-in users with restricted brands
        val observable = if (authManager!!.isSignIn && ClientHelper.hasRestrictedBrands()) {
            // The brand ids become the unit's context ids, so the loader can restrict the
            // exclusive-designer results to those brands.
            val storyTellingProductUnitLoader =
                StoryTellingProductUnitLoader(useCase!!, genderId!!, isBrazil!!)
            val unit = FFStoryTellingProductUnit()
            unit.searchType = "multiExclusiveDesigners"
            unit.cardProductsContextIds = brandIds
            storyTellingProductUnitLoader.loadDynamic(unit)
        } else {
            // Users who fail the check get a DELETE, so the module is hidden.
            Observable.just(
                HomeOperation(
                    FFProductUnit(),
                    HomeOperation.DELETE
                )
            )
        }

        disposable!!.add(observable.subscribeAndEmit(_id))
    }

    /**
     * onErrorReturn runs before the scheduler operators, so any upstream error becomes a DELETE
     * instead of reaching a subscriber with no error handler. The loaded unit is wrapped as
     * Pair(id, unit) with its operation unchanged. This tells the emitter which module the result
     * belongs to.
     */
    private fun Observable<HomeOperation<FFProductUnit>>.subscribeAndEmit(id: Int): Disposable {
        return this
            .onErrorReturn { HomeOperation(FFProductUnit(), HomeOperation.DELETE) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { homeUnitLoader ->
                HomeModulesEmitter.getInstance().emitModules(
                    HomeOperation(
                        Pair(id, homeUnitLoader.data),
                        homeUnitLoader.operation
                    )
                )
            }
    }

    /**
     * Maps a reference type to a loader and a searchType string. Types that point at a specific
     * entity also copy its id from reference.facet.second.
     */
    private fun referenceLoader(
        reference: Reference?,
        sliderCtaText: String
    ): Observable<HomeOperation<FFProductUnit>> {
        // Each branch compares against reference?.type. A null reference matches nothing and falls
        // through to the final DELETE.
        when {
            // facet.second must be a Number. It is truncated by toInt, so 12.7 becomes 12.
            ReferenceType.RECOMMENDED_CATEGORY == reference?.type -> {
                val productUnitLoader =
                    CategoryForYouLoader(useCase, sliderCtaText, genderId!!, isBrazil!!)
                val unit = FFProductUnit()
                unit.searchType = "categoriesForYou"
                unit.searchId = (reference.facet.second as Number).toInt()
                return productUnitLoader.loadUnit(unit)
            }
            // The brand, set, category and boutique branches use the same ProductUnitLoader. They
            // differ only in searchType and the id taken from the facet.
            ReferenceType.BRAND == reference?.type -> {
                val productUnitLoader =
                    ProductUnitLoader(useCase, sliderCtaText, genderId!!, isBrazil!!)
                val unit = FFProductUnit()
                unit.searchType = "brands"
                unit.searchId = (reference.facet.second as Number).toInt()
                return productUnitLoader.loadUnit(unit)
            }
            ReferenceType.SET == reference?.type -> {
                val productUnitLoader =
                    ProductUnitLoader(useCase, sliderCtaText, genderId!!, isBrazil!!)
                val unit = FFProductUnit()
                unit.searchType = "set"
                unit.searchId = (reference.facet.second as Number).toInt()
                return productUnitLoader.loadUnit(unit)
            }
            ReferenceType.CATEGORIES == reference?.type -> {
                val productUnitLoader =
                    ProductUnitLoader(useCase, sliderCtaText, genderId!!, isBrazil!!)
                val unit = FFProductUnit()
                unit.searchType = "category"
                unit.searchId = (reference.facet.second as Number).toInt()
                return productUnitLoader.loadUnit(unit)
            }
            // Favourite designers, brand recommendation, recommendations and wishlist take no
            // searchId. Their loaders get their input from the repositories passed in instead.
            ReferenceType.FAVOURITE_DESIGNER == reference?.type -> {
                val favouriteDesignersLoader = FavouriteDesignersLoader(
                    useCase,
                    userRepo,
                    userPrefRepo,
                    sliderCtaText,
                    genderId!!,
                    isBrazil!!
                )
                val unit = FFProductUnit()
                unit.searchType = "favouriteDesigners"
                return favouriteDesignersLoader.loadUnit(unit)
            }
            ReferenceType.RECOMMENDED_DESIGNER == reference?.type -> {
                val brandRecommendationLoader = BrandRecommendationLoader(useCase, sliderCtaText)
                val unit = FFProductUnit()
                unit.searchType = "brandRecommendation"
                return brandRecommendationLoader.loadUnit(unit)
            }
            // The correlation id is read from userRepo each time this branch runs. userRepo must
            // be non-null.
            ReferenceType.RECOMMENDED_FOR_YOU == reference?.type -> {
                val recommendationsLoader = RecommendationsLoader(
                    useCase,
                    userRepo,
                    sliderCtaText,
                    salesPriceFilters,
                    userRepo!!.correlationID,
                    genderId!!,
                    isBrazil!!
                )
                val unit = FFProductUnit()
                unit.searchType = "inspireRecommendation"
                return recommendationsLoader.loadUnit(unit)
            }
            // Single and multiple exclusive designer references share this branch. It applies the
            // same sign-in and restricted-brand gate as the brand-ids overload, but it passes no
            // brand ids.
            ReferenceType.MULTI_EXCLUSIVE_DESIGNERS == reference?.type ||
                    ReferenceType.EXCLUSIVE_DESIGNER == reference?.type -> {
                val observable = if (authManager!!.isSignIn && ClientHelper.hasRestrictedBrands()) {
                    val productUnitLoader =
                        ProductUnitLoader(useCase, sliderCtaText, genderId!!, isBrazil!!)
                    val unit = FFProductUnit()
                    unit.searchType = "multiExclusiveDesigners"
                    productUnitLoader.loadUnit(unit)
                } else {
                    Observable.just(
                        HomeOperation(
                            FFProductUnit(),
                            HomeOperation.DELETE
                        )
                    )
                }

                return observable
            }
            ReferenceType.BOUTIQUE == reference?.type -> {
                val productUnitLoader =
                    ProductUnitLoader(useCase, sliderCtaText, genderId!!, isBrazil!!)
                val unit = FFProductUnit()
                unit.searchType = "boutiques"
                unit.searchId = (reference.facet.second as Number).toInt()
                return productUnitLoader.loadUnit(unit)
            }
            ReferenceType.IN_YOUR_WISHLIST == reference?.type -> {
                val inYourWishlistLoader =
                    InYourWishlistLoader(useCase, userRepo, sliderCtaText, genderId!!, isBrazil!!)
                val unit = FFProductUnit()
                unit.searchType = "inYourWishlist"
                return inYourWishlistLoader.loadUnit(unit)
            }
            else -> {
                // Unknown reference types remove the module.
                return Observable.just(HomeOperation(FFProductUnit(), HomeOperation.DELETE))
            }
        }
    }

    /**
     * Requests page 1 with a page size equal to the number of requested ids. For example, three
     * ids ask for up to three products.
     */
    private fun searchLoader(
        searchQuery: FFSearchQuery?,
        limit: Int
    ): Observable<HomeOperation<FFProductUnit>> {
        return searchQuery?.let { query ->
            SearchRx.searchProducts(
                query.query,
                1,
                limit,
                query.sortCriteria,
                query.sortDirection,
                query.allQueryFilters
            )
                .flatMap {
                    // A null response, null products or an empty entry list all lead to DELETE.
                    // Otherwise the entries are mapped into home product summaries.
                    val products = it?.products?.entries
                    if (products?.isNotEmpty() == true) {
                        val productUnit = FFProductUnit().apply {
                            unitProducts = productMapper!!.map(products)
                        }
                        Observable.just(
                            HomeOperation(
                                productUnit,
                                0
                            )
                        )
                    } else {
                        Observable.just(
                            HomeOperation(
                                FFProductUnit(),
                                HomeOperation.DELETE
                            )
                        )
                    }
                }
        } ?: Observable.just(HomeOperation(FFProductUnit(), HomeOperation.DELETE))
    }
}
