/*
 * Fills the home "inspireRecommendation" module in two steps. First it asks
 * RecommendationsRepository for product ids, using a request built from the user, configuration
 * and localization repositories. It then searches those products through loadUnitProducts. Only
 * the first recommendation in the response is used, and its ids keep their returned order. The ids
 * are also kept in productIds, which is set on each load and cleared when the stream fails. The
 * category id passed to the constructor is written to the inherited categoryId in init, so the
 * department lookup and the weekly-strategy category use it.
 */
package com.raldeno.farfetchshop.features.home.loaders

import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.logging.AppLogger
import com.raldeno.common.utils.toDepartmentGender
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.recommendations.RecommendationsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.helper.SearchQueryHelper
import com.raldeno.domain.usecase.product.LoadUnitProductsUseCase
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.domainmodels.recommendations.ProductRecommendations
import com.raldeno.domainmodels.recommendations.Recommendations
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleState
import com.raldeno.farfetchshop.features.home.uimodels.HomeOperation
import com.raldeno.farfetchshop.features.home.uimodels.LoaderModuleUIModel
import com.raldeno.farfetchshop.utils.StringUtils
import io.reactivex.rxjava3.core.Observable

/**
 * Each repository default is resolved through DIFactory. A null or wrongly typed instance makes
 * the !! throw at construction.
 */
class RecommendationsLoader(
    priceDisplayContext: PriceDisplayContext,
    loadUnitProductsUseCase: LoadUnitProductsUseCase = LoadUnitProductsUseCase(priceDisplayContext),
    private val deviceId: String,
    recommendationCategoryId: Int,
    private val strategyName: String,
    private val userRepository: UserRepository = (DIFactory.factoryStrategy.getInstanceOf(
        UserRepository::class.java
    ) as? UserRepository).also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
    private val recommendationsRepository: RecommendationsRepository = (DIFactory.factoryStrategy.getInstanceOf(
        RecommendationsRepository::class.java
    ) as? RecommendationsRepository).also {
        DIFactory.checkInstance(it, RecommendationsRepository::class.java)
    }!!,
    private val configurationRepository: ConfigurationRepository = (DIFactory.factoryStrategy.getInstanceOf(
        ConfigurationRepository::class.java
    ) as? ConfigurationRepository).also {
        DIFactory.checkInstance(it, ConfigurationRepository::class.java)
    }!!,
    private val localizationManager: LocalizationRepository = (DIFactory.factoryStrategy.getInstanceOf(
        LocalizationRepository::class.java
    ) as? LocalizationRepository).also {
        DIFactory.checkInstance(it, LocalizationRepository::class.java)
    }!!,
) : HomeUnitProductsLoader<LoaderModuleUIModel>(
    "inspireRecommendation",
    priceDisplayContext,
    loadUnitProductsUseCase
) {

    companion object {
        val TAG: String = StringUtils.getValidTag("RecommendationsLoader")
    }

    // Holds the ids from the last recommendation that had products. It is null when the last
    // response was empty.
    private var productIds: MutableSet<Int>? = null

    init {
        categoryId = recommendationCategoryId
    }

    private fun getRecommendations(): Recommendations {

        // The department id is derived from categoryId and then turned into the gender alias sent
        // with the request.
        val departmentId =
            configurationRepository.departmentToGenderConversion(categoryId)
        val isLoggedUser = userRepository.isUserLoggedInForRecommendations()
        // Anonymous users fall back to the device id.
        val userId = userRepository.userIdForRecommendations ?: deviceId
        val departmentAlias = departmentId.toDepartmentGender()
        val currentCountry = localizationManager.countryCode
        // Only strategies whose name contains "inspireweekly" send the category id. For example, a
        // strategy named "inspireweekly_men" sends categoryId, while "homepage" sends null.
        val inspireWeeklyCategoryId =
            if (strategyName.contains("inspireweekly")) {
                categoryId
            } else {
                null
            }

        return Recommendations(
            strategyName = strategyName,
            howMany = 100,
            isUserLoggedIn = isLoggedUser,
            userId = userId,
            countryCode = currentCountry,
            categoryId = inspireWeeklyCategoryId,
            genderId = departmentAlias
        )
    }

    private fun searchProducts(
        module: LoaderModuleUIModel,
        keySet: Set<Int>,
    ): Observable<HomeOperation<LoaderModuleUIModel>> {

        val appPage = Constants.AppPage.PRODUCT_RECOMMENDATION
        // The ids are sent as strings in the key set's iteration order.
        val productIds = keySet.map { it.toString() }

        val baseQuery = SearchQueryHelper.buildHomeUnitFilters(
            appPage,
            null,
            "inspireRecommendation",
            productIds,
            module.reference,
        )

        // Only the search result list is passed to validation.
        return loadUnitProducts(module, baseQuery)
            .map { it.result }
            .compose(checkCtaAndProductQuantity(module))
            .map { validation ->
                val products = validation.products
                // Products are shown only if the list is non-empty and validation allows it;
                // otherwise the module becomes ERROR with code 1.
                if (!products.isEmpty() && validation.shouldShow) {
                    module.children = products
                    module.state = HomeModuleState.LOADED
                    HomeOperation(module, 0)
                } else {
                    module.state = HomeModuleState.ERROR
                    HomeOperation(module, 1)
                }
            }
    }

    override fun loadUnit(
        module: LoaderModuleUIModel,
        query: FFSearchQuery?,
    ): Observable<HomeOperation<LoaderModuleUIModel>> {

        val user = userRepository.user
        // With no user, code 1 is returned and the module state is left unchanged.
        if (user == null) {
            return Observable.just(HomeOperation(module, 1))
        }

        // The map's values are always null. Only its keys are used, which removes duplicate ids
        // and keeps the first-seen order. For example, ids 5, 3, 5 give keys 5, 3.
        val productIdsMap = LinkedHashMap<Int, String?>()
        return Observable.just(user)
            .flatMap { recommendationsRepository.getProductRecommendations(getRecommendations()) }
            .flatMap { productRecommendationsTime ->
                val result = productRecommendationsTime.result as List<ProductRecommendations>
                // An empty response, or a first recommendation without products, clears productIds
                // and gives code 1 without searching.
                if (result.isEmpty() || result[0].products.isNullOrEmpty()) {
                    this.productIds = null
                    Observable.just(HomeOperation(module, 1))
                } else {
                    // The module records which recommendation its products came from.
                    module.recommendationId = result[0].id
                    result[0].products?.forEach {
                        productIdsMap[it.product.id.toInt()] = null
                    }
                    // productIds refers to the map's live key set, so the clear() on error also
                    // empties the map.
                    this.productIds = productIdsMap.keys
                    searchProducts(module, productIdsMap.keys)
                }
            }
            .doOnError {
                this.productIds?.clear()
                // The error is logged under TAG before onErrorReturn turns it into code 2.
                AppLogger.tag(TAG).e(it, null)
            }
            .onErrorReturn { HomeOperation(module, 2) }
    }
}
