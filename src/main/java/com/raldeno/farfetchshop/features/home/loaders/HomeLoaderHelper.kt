/*
 * Loads home-screen modules in the background and reports each outcome to HomeModulesEmitter. Each
 * public entry point builds one source Observable: a loader chosen by reference type in
 * referenceLoader, a product search by ids, or a story-telling unit. It then passes that
 * Observable to emitResult, which turns errors into operation 2, subscribes on the io scheduler,
 * observes on the Android main thread and emits a fresh HomeOperation for the module. Fetched
 * products are written into the module's children before the emission. Every subscription goes
 * into the caller's CompositeDisposable, so disposing it cancels pending loads.
 */
package com.raldeno.farfetchshop.features.home.loaders

import com.raldeno.auth.Authentication
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.utils.extensions.plusAssign
import com.raldeno.data.extensions.convertIntToFilterValues
import com.raldeno.data.extensions.convertStringToFilterValues
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.preferences.PreferencesRepository
import com.raldeno.data.repositories.search.SearchRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.helper.ImagesSizesHelper
import com.raldeno.domain.helper.SearchQueryHelper
import com.raldeno.domain.mappers.product.toHomeUnitProduct
import com.raldeno.domainmodels.content.Reference
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.farfetchshop.features.home.HomeModulesEmitter
import com.raldeno.farfetchshop.features.home.uimodels.HomeBannersUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeOperation
import com.raldeno.farfetchshop.features.home.uimodels.HomeOrderTrackerUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeSignInUIModel
import com.raldeno.farfetchshop.features.home.uimodels.LoaderModuleUIModel
import com.raldeno.farfetchshop.features.home.uimodels.PremiumBrandsUIModel
import com.raldeno.farfetchshop.features.home.uimodels.StoryTellingProductUnitUIModel
import com.raldeno.farfetchshop.helpers.ClientHelper
import com.raldeno.mappers.search.productSummary.toDomain
import com.raldeno.sdk.models.search.FilterConstantsDTO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The repositories, auth, code guards and image helper default to DIFactory or singleton
 * instances, and tests or callers can pass their own. categoryId is shared by every loader built
 * here as the department filter or recommendation category.
 */
class HomeLoaderHelper(
    var disposable: CompositeDisposable,
    var categoryId: Int,
    var userRepo: UserRepository = DIFactory.get(),
    var searchRepo: SearchRepository = DIFactory.get(),
    var authManager: Authentication = DIFactory.get(),
    var userPrefRepo: PreferencesRepository = DIFactory.get(),
    val codeGuardsService: CodeGuardsService = DIFactory.get(),
    var imagesHelper: ImagesSizesHelper = ImagesSizesHelper.getInstance()
) {

    /**
     * Loads a module purely from its Reference through referenceLoader; the outcome reaches the
     * emitter only, never the caller.
     */
    fun load(module: LoaderModuleUIModel) {
        // Only a categoryId of 0 can trigger this, because the disposable parameter is
        // non-nullable.
        if (disposable == null || categoryId == 0) {
            throw IllegalArgumentException("ProductLoaderHelper is not fully set.")
        }
        disposable.add(
            emitResult(
                referenceLoader(module),
                module
            )
        )
    }

    /**
     * Loads a module from an explicit list of product ids. With shouldComplete it also runs the
     * reference loader and prefers the search outcome. An empty id list without shouldComplete
     * emits operation 0 straight away, and module.children is left as it was.
     */
    fun load(module: LoaderModuleUIModel, productIds: List<String>, shouldComplete: Boolean = false) {
        // The query asks for the image size closest to the PLP product request and filters by the
        // given ids. It is built only for a non-empty list, so an empty list leads to a null
        // query.
        val plpSearchQuery: FFSearchQuery? = if (productIds.isNotEmpty()) {
            SearchQueryHelper.buildProductNewSearchQuery(
                Constants.AppPage.PRODUCT_RECOMMENDATION,
                null,
                mutableMapOf(
                    FilterConstantsDTO.Keys.IMAGES_SIZES.toString() to mutableListOf<FFFilterValue>(
                        FFFilterValue(
                            imagesHelper.getClosestImageSize(
                                ImagesSizesHelper.SearchQueryRequest.PLP_PRODUCTS
                            )
                        )
                    ),
                    FilterConstantsDTO.Keys.ID.toString() to (convertStringToFilterValues(productIds) ?: ArrayList())
                )
            )
        } else {
            // A null query later falls back to deleteHomeOperation, which is operation 1.
            null
        }
        // zip waits for one emission from each side and pairs the first ones. If the reference
        // loader completes without emitting, nothing is emitted for the module.
        if (shouldComplete) {
            // += on CompositeDisposable comes from the plusAssign extension, and it registers the
            // subscription just as add does.
            disposable += emitResult(
                Observable.zip(
                    referenceLoader(module),
                    plpSearchQuery?.let { query ->
                        searchRepo.searchProducts(query, 1, productIds.size)
                            .flatMap { searchResult ->
                                searchResult?.products?.entries?.takeIf { it.isNotEmpty() }?.map {
                                    // Search entries are mapped to domain products and then to
                                    // home unit products, keeping the order of the entries.
                                    it.toDomain().toHomeUnitProduct()
                                }?.toMutableList()?.let {
                                    // The module is changed in place on the io thread, before the
                                    // main-thread emission, so the emitter sees the filled
                                    // children.
                                    module.children = it
                                    // Operation 0 is the only search outcome that takes priority
                                    // in the zip below.
                                    Observable.just(
                                        HomeOperation(module, 0)
                                    )
                                } ?: deleteHomeOperation(module)
                            }
                    } ?: deleteHomeOperation(module),
                    BiFunction<HomeOperation<LoaderModuleUIModel>, HomeOperation<LoaderModuleUIModel>, HomeOperation<LoaderModuleUIModel>> { referenceResult, searchResult ->
                        if (searchResult.operation == 0) searchResult else referenceResult
                    }
                ), module
            )
        } else if (productIds.isEmpty()) {
            // With no ids to fetch, the module is reported as operation 0 without any network
            // call.
            disposable += emitResult(Observable.just(HomeOperation(module, 0)), module)
        } else {
            // The page size is productIds.size on page 1, so one page can return every requested
            // id. An empty result or missing products map becomes operation 1.
            val tmp = plpSearchQuery?.let {
                searchRepo.searchProducts(
                    it,
                    1,
                    productIds.size
                )
                    .flatMap { searchResult ->
                        searchResult?.products?.entries?.takeIf { it.isNotEmpty() }?.map {
                            it.toDomain().toHomeUnitProduct()
                        }?.toMutableList()?.let {
                            module.children = it
                            Observable.just(
                                HomeOperation(module, 0)
                            )
                        } ?: deleteHomeOperation(module)
                    }
            } ?: deleteHomeOperation(module)
            // Search errors are not handled here; emitResult turns them into operation 2.
            disposable += emitResult(tmp, module)
        }
    }

    /**
     * Loads a restricted-brands story-telling unit. This happens only for a signed-in user when
     * ClientHelper reports restricted brands; in every other case it emits operation 1. brandIds
     * defaults to an empty list.
     */
    fun load(module: LoaderModuleUIModel, brandIds: List<Int> = listOf()) {
        val ref = if (authManager.isSignIn() && ClientHelper.hasRestrictedBrands()) {
            // A fresh StoryTellingProductUnitUIModel carries the brand ids as card context ids.
            // The unit filters use the fixed key "multiExclusiveDesigners" with no values and the
            // module's reference.
            StoryTellingProductUnitUIModel().apply { cardProductsContextIds = brandIds }.let {
                StoryTellingProductUnitLoader(PriceDisplayContext.Home).loadDynamic(
                    it,
                    SearchQueryHelper.buildHomeUnitFilters(
                        Constants.AppPage.HOME,
                        categoryId.convertIntToFilterValues(),
                        "multiExclusiveDesigners",
                        listOf(),
                        module.reference
                    )
                ).doOnNext { _ -> module.children = it.children }
            }
        } else {
            deleteHomeOperation(module)
        }
        // The story-telling model is not emitted itself; only the module it filled is.
        disposable += emitResult(ref, module)
    }

    fun loadTopBanners(module: HomeBannersUIModel) {
        // Top banners are loaded for the helper's categoryId as the home department.
        disposable.add(emitResult(TopBannersLoader(homeDepartment = categoryId).loadBanners(module), module))
    }

    fun loadOrders(module: HomeOrderTrackerUIModel) {
        disposable.add(emitResult(OrderTrackerLoader().loadOrderTracker(module), module))
    }

    fun loadPremiumBrands(module: PremiumBrandsUIModel) {
        disposable.add(emitResult(PremiumBrandsLoader().loadPremiumBrands(module), module))
    }

    fun loadSignIn(module: HomeSignInUIModel) {
        disposable.add(emitResult(SignInLoader().loadSignIn(module), module))
    }

    /**
     * Chooses a loader from module.reference.type and returns its Observable without subscribing.
     * A null reference or an unlisted type falls to else and gives operation 1.
     */
    fun referenceLoader(module: LoaderModuleUIModel): Observable<HomeOperation<LoaderModuleUIModel>> {
        return when (module.reference?.type) {
            // Exclusive-designer references load a product unit only under the same signed-in and
            // restricted-brands condition as load with brandIds. This one adds the
            // "productSetUnit" value, whereas that path uses an empty list.
            Reference.ReferenceType.EXCLUSIVE_DESIGNER, Reference.ReferenceType.MULTI_EXCLUSIVE_DESIGNERS ->
                if (authManager.isSignIn() && ClientHelper.hasRestrictedBrands()) {
                    ProductUnitLoader(PriceDisplayContext.Home).loadUnit(
                        module,
                        SearchQueryHelper.buildHomeUnitFilters(
                            Constants.AppPage.HOME,
                            categoryId.convertIntToFilterValues(),
                            "multiExclusiveDesigners",
                            listOf("productSetUnit"),
                            module.reference
                        )
                    )
                } else {
                    deleteHomeOperation(module)
                }
            // Brand, boutique, category, promotion and set references share the same call and
            // differ only in the filter key. A missing reference id becomes an empty string inside
            // the single-value list.
            Reference.ReferenceType.BRAND -> ProductUnitLoader(PriceDisplayContext.Home).loadUnit(
                module,
                SearchQueryHelper.buildHomeUnitFilters(
                    Constants.AppPage.HOME,
                    categoryId.convertIntToFilterValues(),
                    FilterConstantsDTO.Keys.BRANDS.toString(),
                    listOf(module.reference?.id ?: ""),
                    module.reference
                )
            )
            Reference.ReferenceType.BOUTIQUE -> ProductUnitLoader(PriceDisplayContext.Home).loadUnit(
                module,
                SearchQueryHelper.buildHomeUnitFilters(
                    Constants.AppPage.HOME,
                    categoryId.convertIntToFilterValues(),
                    FilterConstantsDTO.Keys.BOUTIQUES.toString(),
                    listOf(module.reference?.id ?: ""),
                    module.reference
                )
            )
            Reference.ReferenceType.CATEGORIES -> ProductUnitLoader(PriceDisplayContext.Home).loadUnit(
                module,
                SearchQueryHelper.buildHomeUnitFilters(
                    Constants.AppPage.HOME,
                    categoryId.convertIntToFilterValues(),
                    FilterConstantsDTO.Keys.CATEGORIES.toString(),
                    listOf(module.reference?.id ?: ""),
                    module.reference
                )
            )
            Reference.ReferenceType.PROMOTION -> ProductUnitLoader(PriceDisplayContext.Home).loadUnit(
                module,
                SearchQueryHelper.buildHomeUnitFilters(
                    Constants.AppPage.HOME,
                    categoryId.convertIntToFilterValues(),
                    FilterConstantsDTO.Keys.PROMOTIONS.toString(),
                    listOf(module.reference?.id ?: ""),
                    module.reference
                )
            )
            Reference.ReferenceType.SET -> ProductUnitLoader(PriceDisplayContext.Home).loadUnit(
                module,
                SearchQueryHelper.buildHomeUnitFilters(
                    Constants.AppPage.HOME,
                    categoryId.convertIntToFilterValues(),
                    FilterConstantsDTO.Keys.SETS.toString(),
                    listOf(module.reference?.id ?: ""),
                    module.reference
                )
            )
            // Favourite designers need the user and preferences repositories and code guards, and
            // they take no extra filters.
            Reference.ReferenceType.FAVOURITE_DESIGNER -> FavouriteDesignersLoader(
                PriceDisplayContext.Home,
                userRepository = userRepo,
                preferencesRepository = userPrefRepo,
                codeGuardsService = codeGuardsService,
                categoryId = categoryId
            ).loadUnit(module, null)
            // The device id is read from userRepo.getCorrelationID() at the moment the loader is
            // built, for each call.
            Reference.ReferenceType.RECOMMENDED_CATEGORY -> CategoryForYouLoader(
                PriceDisplayContext.Home,
                deviceId = userRepo.getCorrelationID(),
                categoryId = categoryId
            ).loadUnit(module, null)
            // The strategy name is a fixed string here, unlike RECOMMENDATION, which takes it from
            // the reference id.
            Reference.ReferenceType.RECOMMENDED_DESIGNER -> BrandRecommendationLoader(
                PriceDisplayContext.Home,
                strategy = "appandroid_designerhub_mod1_in_a",
                categoryId = categoryId
            ).loadUnit(module, null)
            Reference.ReferenceType.IN_YOUR_WISHLIST -> InYourWishlistLoader(
                PriceDisplayContext.Home,
                userRepo
            ).loadUnit(module, null)
            // RECOMMENDED_FOR_YOU and YOUR_WEEKLY_EDIT build the same loader and differ only in
            // the fixed strategy name.
            Reference.ReferenceType.RECOMMENDED_FOR_YOU -> RecommendationsLoader(
                PriceDisplayContext.Home,
                deviceId = userRepo.getCorrelationID(),
                recommendationCategoryId = categoryId,
                strategyName = "appandroid_home_recsmodule_a"
            ).loadUnit(module, null)
            Reference.ReferenceType.YOUR_WEEKLY_EDIT -> RecommendationsLoader(
                PriceDisplayContext.Home,
                deviceId = userRepo.getCorrelationID(),
                recommendationCategoryId = categoryId,
                strategyName = "appandroid_home_inspireweekly"
            ).loadUnit(module, null)
            Reference.ReferenceType.RECENTLY_VIEWED -> RecentlyViewedLoader(PriceDisplayContext.Home).loadUnit(module, null)
            // The reference id is used as the strategy name; a missing id gives an empty string.
            Reference.ReferenceType.RECOMMENDATION -> RecommendationsLoader(
                    PriceDisplayContext.Home,
                    deviceId = userRepo.getCorrelationID(),
                    recommendationCategoryId = categoryId,
                    strategyName = module.reference?.id ?: ""
            ).loadUnit(module, null)
            else -> {
                // Unsupported or null reference types produce operation 1 without any request.
                deleteHomeOperation(module)
            }
        }
    }

    // Maps errors to operation 2 and emits the resulting operation for the module on the main thread
    private fun emitResult(
        observable: Observable<HomeOperation<LoaderModuleUIModel>>,
        model: LoaderModuleUIModel
    ): Disposable {
        // onErrorReturn sits before the scheduler hops, so an error anywhere upstream still ends
        // as one emission of operation 2 and never reaches subscribe as an error.
        return observable
            .onErrorReturn {
                // The error value is dropped, and the module passed in is reported with operation
                // 2.
                HomeOperation(model, 2)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Only the emitted operation code is kept, and it is paired with the module passed
                // to this method. A loader that emits a different model instance therefore still
                // reports this module.
                HomeModulesEmitter.getInstance().emitModules(HomeOperation(model, it.operation))
            }
    }

    /**
     * Builds the single-item operation 1 result that each fallback path in this class returns.
     */
    private fun deleteHomeOperation(model: LoaderModuleUIModel): Observable<HomeOperation<LoaderModuleUIModel>> {
        return Observable.just(HomeOperation(model, 1))
    }
}
