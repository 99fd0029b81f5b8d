/*
 * Builds a home-screen module that shows products from a category taken from the user's product
 * recommendations. loadUnit asks the recommendations repository for up to 100 products and uses
 * the first recommendation group. It picks one product at random, resolves that product's
 * category, and builds a search query for it. The unit's products are then loaded through the
 * inherited loader. Every outcome is written onto the mutable module passed in and wrapped in a
 * HomeOperation: 0 when products are loaded, 1 when there is nothing to show, and 2 when any step
 * errors.
 */
package com.raldeno.farfetchshop.features.home.loaders

import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.models.recommendations.RecommendationType
import com.raldeno.common.rx.ProductRx
import com.raldeno.common.utils.toDepartmentGender
import com.raldeno.data.extensions.convertIntToFilterValues
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.recommendations.RecommendationsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.helper.SearchQueryHelper
import com.raldeno.domain.usecase.product.LoadUnitProductsUseCase
import com.raldeno.domainmodels.category.Category
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.domainmodels.recommendations.ProductRecommendations
import com.raldeno.domainmodels.recommendations.Recommendations
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleState
import com.raldeno.farfetchshop.features.home.uimodels.HomeOperation
import com.raldeno.farfetchshop.features.home.uimodels.LoaderModuleUIModel
import com.raldeno.farfetchshop.utils.ProductUtils
import io.reactivex.rxjava3.core.Observable

/**
 * The collaborators default to instances from DIFactory through resolveDependency. categoryId is
 * read afresh on each loadUnit call to derive the gender, the recommendation filter and the
 * department filter.
 */
class CategoryForYouLoader(
    priceDisplayContext: PriceDisplayContext,
    private val title: String = getString(R.string.category_for_you),
    private val userRepository: UserRepository = resolveDependency(),
    private val recommendationsRepository: RecommendationsRepository = resolveDependency(),
    private val localizationRepository: LocalizationRepository = resolveDependency(),
    private val configurationRepository: ConfigurationRepository = resolveDependency(),
    loadUnitProductsUseCase: LoadUnitProductsUseCase = LoadUnitProductsUseCase(
        priceDisplayContext = priceDisplayContext,
    ),
    private val deviceId: String,
    override var categoryId: Int,
) : HomeUnitProductsLoader<LoaderModuleUIModel>(
    key = "categoriesForYou",
    priceDisplayContext = priceDisplayContext,
    loadUnitProductsUseCase = loadUnitProductsUseCase
) {

    // Picks a random recommended product and resolves its category at depth 3.
    private fun getCategory(recommendations: List<ProductRecommendations>): Observable<Category> {
        // Only the first recommendation group is examined, so an empty list and a first group with
        // null or no products both fall through to the error below.
        if (recommendations.isNotEmpty() && !recommendations[0].products.isNullOrEmpty()) {
            // random() means repeated loads of the same recommendations can land on different
            // categories. A non-numeric id becomes null here, and the !! below then throws inside
            // loadUnit's flatMap, which ends in the code-2 error path.
            val recommendationProductId = recommendations[0].products
                ?.random()
                ?.product
                ?.id
                ?.toIntOrNull()
            return ProductRx
                .getProductById(recommendationProductId!!)
                .compose(
                    ProductUtils.findCategoryByDeep(
                        3,
                        categoryId
                    )
                )
        }
        // This error reaches loadUnit's onErrorReturn, so the module ends in ERROR with code 2
        // rather than 1.
        return Observable.error(IllegalStateException())
    }

    override fun loadUnit(
        module: LoaderModuleUIModel,
        query: FFSearchQuery?
    ): Observable<HomeOperation<LoaderModuleUIModel>> {
        // The gender filter is derived from the same categoryId that is sent as the recommendation
        // category.
        val gender = configurationRepository.departmentToGenderConversion(categoryId)
        val loggedIn = userRepository.isUserLoggedInForRecommendations()

        // Logged-in and logged-out users use different strategy names, and only logged-out
        // requests carry the country code. userId falls back to deviceId when the repository has
        // none.
        return recommendationsRepository.getProductRecommendations(
            recommendations = Recommendations(
                strategyName = if (loggedIn) "appandroid_home_mod2_in_a" else "appandroid_home_mod2_out_a",
                recommendationType = RecommendationType.PRODUCT.value,
                howMany = 100,
                userId = userRepository.userIdForRecommendations ?: deviceId,
                countryCode = if (!loggedIn) localizationRepository.countryCode else null,
                categoryId = categoryId,
                genderId = gender.toDepartmentGender(),
                isUserLoggedIn = loggedIn
            )
        )
            .flatMap { result ->
                if (result.result.isEmpty()) {
                    // No recommendations counts as nothing to show, code 1, not as a failure.
                    module.state = HomeModuleState.ERROR
                    Observable.just(
                        HomeOperation(
                            module,
                            1
                        )
                    )
                } else {
                    // This is set before the category lookup, so it stays on the module even if a
                    // later step errors.
                    module.recommendationId = result.result[0].id

                    getCategory(result.result)
                        .map { category ->
                            module.title = String.format(title, category.name)
                            // title is used as a format string whose placeholder receives the
                            // category name. The query is limited to that single resolved category
                            // within the departments derived from categoryId.
                            SearchQueryHelper.buildHomeUnitFilters(
                                appPage = Constants.AppPage.RECOMMENDATION,
                                departments = categoryId.convertIntToFilterValues(),
                                searchType = "categoriesForYou",
                                searchIds = listOf(category.id.toString()),
                                reference = module.reference,
                            )
                        }
                        .flatMap { searchQuery ->
                            loadUnitProducts(
                                unit = module,
                                query = searchQuery
                            )
                        }.map {
                            // Only the result payload is passed on to checkCtaAndProductQuantity.
                            it.result
                        }
                        .compose(
                            checkCtaAndProductQuantity(module)
                        )
                        .map { result ->
                            return@map when {
                                // An empty product list or shouldShow being false is treated the
                                // same as empty recommendations: ERROR with code 1.
                                result.products.isEmpty() || !result.shouldShow -> {
                                    module.state = HomeModuleState.ERROR
                                    HomeOperation(module, 1)
                                }

                                else -> {
                                    module.children = result.products
                                    module.state = HomeModuleState.LOADED
                                    HomeOperation(module, 0)
                                }
                            }
                        }
                }
            }.onErrorReturn {
                // Any error from the recommendations call, the category lookup or the product load
                // ends here, so the stream always emits a single operation instead of failing.
                module.state = HomeModuleState.ERROR
                HomeOperation(module, 2)
            }
    }
}

// Looks up a dependency in the DI factory and fails if it is not registered.
private inline fun <reified T : Any> resolveDependency(): T {
    // The safe cast turns an instance of the wrong type into null as well, so both cases reach
    // checkInstance. The !! throws if a null still gets past that check.
    val instance = DIFactory.factoryStrategy.getInstanceOf(T::class.java) as? T
    DIFactory.checkInstance(instance, T::class.java)
    return instance!!
}
