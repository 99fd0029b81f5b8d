/*
 * Fills a home-screen loader module with products from one brand recommended to the signed-in
 * user. loadUnit requests brand recommendations, or uses an empty result when there is no user or
 * no session. It takes the first recommendation set and passes it to searchProducts, which picks
 * one brand at random and loads products filtered by that brand and this loader's category. The
 * module passed in is changed in place: its state, title and children are set, and that same
 * object is wrapped in every emitted HomeOperation. Failures are retried once and then turned into
 * an ERROR state instead of an error signal.
 */
package com.raldeno.farfetchshop.features.home.loaders

import com.raldeno.auth.Authentication
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.logging.AppLogger
import com.raldeno.common.models.recommendations.RecommendationType
import com.raldeno.common.rx.elapsed.time.ResultWithElapsedTime
import com.raldeno.common.utils.toDepartmentGender
import com.raldeno.data.extensions.convertIntToFilterValues
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.recommendations.RecommendationsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.helper.SearchQueryHelper
import com.raldeno.domain.usecase.product.LoadUnitProductsUseCase
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.domainmodels.recommendations.BrandRecommendations
import com.raldeno.domainmodels.recommendations.Recommendations
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleState
import com.raldeno.farfetchshop.features.home.uimodels.HomeOperation
import com.raldeno.farfetchshop.features.home.uimodels.LoaderModuleUIModel
import io.reactivex.rxjava3.core.Observable
import kotlin.random.Random

/**
 * BrandRecommendationLoader is responsible for loading products for the brand recommendation module
 * based on the brands recommended to the user.
 *
 * @param priceDisplayContext Represents the context required to display the price.
 * @param recommendationsRepository Represents the repository used to obtain the recommended brands.
 * @param userRepository User data access.
 * @param authRepository Session manager.
 * @param localizationRepository Localization data access.
 * @param configurationRepository Configurations data access.
 * @param codeGuardsService CodeGuards data access.
 * @param strategy Represents the recommendation strategy that must be used to obtain recommendations.
 * @param categoryId Represents the category id that must be used to obtain recommendations.
 * @param loadUnitProductsUseCase Represents the use case responsible for loading unit products.
 *
 * @property categoryId Represents the category id for which this loader is responsible.
 */
class BrandRecommendationLoader(priceDisplayContext: PriceDisplayContext,
                                private val recommendationsRepository: RecommendationsRepository =
                                    (DIFactory.factoryStrategy.getInstanceOf(RecommendationsRepository::class.java) as? RecommendationsRepository)
                                        .also { DIFactory.checkInstance(it, RecommendationsRepository::class.java) }!!,
                                private val userRepository: UserRepository =
                                    (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
                                        .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
                                private val authRepository: Authentication =
                                    (DIFactory.factoryStrategy.getInstanceOf(Authentication::class.java) as? Authentication)
                                        .also { DIFactory.checkInstance(it, Authentication::class.java) }!!,
                                private val localizationRepository: LocalizationRepository =
                                    (DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository)
                                        .also { DIFactory.checkInstance(it, LocalizationRepository::class.java) }!!,
                                private val configurationRepository: ConfigurationRepository =
                                    (DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
                                        .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!,
                                private val codeGuardsService: CodeGuardsService =
                                    (DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService)
                                        .also { DIFactory.checkInstance(it, CodeGuardsService::class.java) }!!,
                                private val strategy: String,
                                categoryId: Int,
                                loadUnitProductsUseCase: LoadUnitProductsUseCase = LoadUnitProductsUseCase(priceDisplayContext))
    : HomeUnitProductsLoader<LoaderModuleUIModel>("brandRecommendation", priceDisplayContext, loadUnitProductsUseCase) {

    // Mutable override that each load reads twice: loadUnit converts it to the gender sent with
    // the request, and searchProducts turns it into the category filter, so changing it between
    // calls changes both.
    override var categoryId: Int = categoryId

    // Tag for the error that onErrorReturn logs and then swallows.
    private val logTag = "BrandRecommendationLoader"

    // Both branches below emit a ResultWithElapsedTime holding a list of BrandRecommendations, so
    // a single flatMap handles the signed-in and signed-out cases the same way.
    override fun loadUnit(module: LoaderModuleUIModel,
                          searchQuery: FFSearchQuery?): Observable<HomeOperation<LoaderModuleUIModel>> {
        val user = userRepository.user
        // Recommendations are requested only when a user object exists and the session also
        // reports signed in; a stored user without a session takes the empty branch.
        return if (user != null && authRepository.isSignIn) {
            // The request carries the user id as a string, the country code, the correlation id
            // and a gender derived from categoryId through the configuration's
            // department-to-gender conversion.
            recommendationsRepository.getBrandRecommendations(
                Recommendations(
                    strategy,
                    recommendationType = RecommendationType.BRAND.value,
                    userId = user.id.toString(),
                    countryCode = localizationRepository.countryCode,
                    genderId = configurationRepository
                        .departmentToGenderConversion(categoryId)
                        .toDepartmentGender(),
                    correlationId = userRepository.getCorrelationID()))
        } else {
            // Empty list with zero elapsed time, which reaches the ERROR case below without any
            // network call.
            Observable.just(ResultWithElapsedTime(listOf<BrandRecommendations>(), 0L))
        }.flatMap {
            // Only the first BrandRecommendations is used. A missing set, or one with no brands,
            // marks the module ERROR and emits code 1 without searching for products.
            val brandRecommendations = it.result.firstOrNull()
            if (brandRecommendations == null || brandRecommendations.brands.isEmpty()) {
                module.state = HomeModuleState.ERROR
                Observable.just(HomeOperation(module, 1))
            } else {
                searchProducts(module, brandRecommendations)
            }
        }
            .retry(1)
            .onErrorReturn {
                // retry(1) resubscribes the whole chain once, so one failure repeats both the
                // recommendations request and the product search. If the second attempt fails too,
                // the error is logged and mapped to ERROR with code 2, so the stream does not end
                // with an error.
                module.state = HomeModuleState.ERROR
                AppLogger.tag(logTag).e(it, it.message)
                HomeOperation(module, 2)
            }
    }

    // Requires a non-empty brands list; loadUnit checks this before calling.
    private fun searchProducts(model: LoaderModuleUIModel,
                               brandRecommendations: BrandRecommendations): Observable<HomeOperation<LoaderModuleUIModel>> {
        // Random.nextInt(size) returns an index from 0 up to size minus one. For example, with
        // three brands each of indexes 0, 1 and 2 is equally likely, so repeated loads can show
        // different brands. An empty list would make nextInt throw.
        val brandRandom = brandRecommendations.brands[Random.nextInt(brandRecommendations.brands.size)]
        // Builds the recommendation-page filters from the converted category, the single chosen
        // brand id and the module's reference. It then drops the elapsed-time wrapper and lets
        // checkCtaAndProductQuantity decide whether the products should be shown.
        return loadUnitProducts(model,
            SearchQueryHelper.buildHomeUnitFilters(Constants.AppPage.RECOMMENDATION,
                convertIntToFilterValues(categoryId),
                "brandRecommendation",
                listOf(brandRandom.id),
                model.reference))
            .map { it.result }
            .compose(checkCtaAndProductQuantity(model))
            .map { productsValidation ->
                if (productsValidation.products.isNotEmpty() && productsValidation.shouldShow) {
                    // The title is the first product's brand field, or an empty string when that
                    // is null.
                    model.title = productsValidation.products.firstOrNull()?.brand ?: ""
                    model.children = productsValidation.products
                    model.state = HomeModuleState.LOADED
                    // Success emits code 0. A non-empty list with shouldShow false still goes to
                    // ERROR with code 1, the same code as the no-recommendation case.
                    HomeOperation(model, 0)
                } else {
                    model.state = HomeModuleState.ERROR
                    HomeOperation(model, 1)
                }
            }
    }
}
