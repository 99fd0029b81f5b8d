/*
 * Builds the shopping-bag product recommendations for the current user in two network steps: it
 * picks a recommendations strategy and asks the recommendations repository for product ids, then
 * runs a product search for those ids to get full product entries. One RecommendationTracking
 * instance lives for the whole life of the use case and is updated at each stage: loading state,
 * strategy, module name, elapsed times, recommendations id and products. That same instance is
 * placed in every response, including the fallback. An empty id list or an error at either step
 * ends in the fallback response with an empty list, so the returned Single does not emit an error
 * from those steps.
 */
package com.raldeno.farfetchshop.usecases

import com.raldeno.auth.Authentication
import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.models.recommendations.RecommendationType
import com.raldeno.common.rx.elapsed.time.ResultWithElapsedTime
import com.raldeno.data.extensions.convertToFilterValues
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.recommendations.RecommendationsRepository
import com.raldeno.data.repositories.search.SearchRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.helper.ImagesSizesHelper
import com.raldeno.domain.helper.SearchQueryHelper
import com.raldeno.domain.models.RecommendationTracking
import com.raldeno.domain.usecase.SimpleUseCase
import com.raldeno.domain.usecase.search.GetDepartmentNameByIdUseCase
import com.raldeno.domainmodels.recommendations.ProductRecommendations
import com.raldeno.domainmodels.recommendations.Recommendations
import com.raldeno.farfetchshop.usecases.models.GetUserRecommendationData
import com.raldeno.farfetchshop.usecases.models.GetUserRecommendationResponse
import com.raldeno.mappers.search.productSummary.toDomain
import com.raldeno.sdk.models.products.ProductDTO
import com.raldeno.sdk.models.search.FilterConstantsDTO
import com.raldeno.sdk.models.search.SearchDTO
import io.reactivex.rxjava3.core.Single

/**
 * Each default argument is looked up through DIFactory and cast; if the lookup gives null or the
 * wrong type, the trailing !! throws and construction fails.
 */
class GetUserRecommendationsUseCase(
    private val userRepository: UserRepository = (DIFactory.factoryStrategy
        .getInstanceOf(UserRepository::class.java) as? UserRepository)
        .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
    private val searchRepository: SearchRepository = (DIFactory.factoryStrategy
        .getInstanceOf(SearchRepository::class.java) as? SearchRepository)
        .also { DIFactory.checkInstance(it, SearchRepository::class.java) }!!,
    private val settingsRepository: SettingsRepository = (DIFactory.factoryStrategy
        .getInstanceOf(SettingsRepository::class.java) as? SettingsRepository)
        .also { DIFactory.checkInstance(it, SettingsRepository::class.java) }!!,
    private val localizationRepository: LocalizationRepository = (DIFactory.factoryStrategy
        .getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository)
        .also { DIFactory.checkInstance(it, LocalizationRepository::class.java) }!!,
    private val ffAuthentication: Authentication = (DIFactory.factoryStrategy
        .getInstanceOf(Authentication::class.java) as? Authentication)
        .also { DIFactory.checkInstance(it, Authentication::class.java) }!!,
    private val recommendationsRepository: RecommendationsRepository = (DIFactory.factoryStrategy
        .getInstanceOf(RecommendationsRepository::class.java) as? RecommendationsRepository)
        .also { DIFactory.checkInstance(it, RecommendationsRepository::class.java) }!!,
) : SimpleUseCase<GetUserRecommendationData, Single<GetUserRecommendationResponse>>() {

    /**
     * Records tracking data for the recommendations requests.
     */
    private val recommendationTracking = RecommendationTracking()

    // Returned when there are no recommended products or a request fails.
    private val fallbackResponse = GetUserRecommendationResponse(
        emptyList(),
        recommendationTracking,
    )

    // Runs synchronously up to building the request, so the tracking is set to loading and its
    // strategy and module name are set when this is called. The repository calls only run once the
    // returned Single is subscribed.
    override fun execute(query: GetUserRecommendationData): Single<GetUserRecommendationResponse> {
        recommendationTracking.setLoadingState()

        val signInStrategy = query.signInStrategy
        val signOutStrategy = query.signOutStrategy
        val shouldSendDepartment = query.sendDepartmentParameter

        // Without the flag, genderId is sent as null and the settings repository is not read.
        val department = if (shouldSendDepartment) {
            GetDepartmentNameByIdUseCase().invoke(settingsRepository.applicationDepartment)
        } else {
            null
        }

        // signIn or signOut strategy
        val isRFY = userRepository.isUserLoggedInForRecommendations()
        val isUserSignIn = ffAuthentication.isSignIn
        // The strategy follows isUserLoggedInForRecommendations, while the user id below follows
        // isSignIn. Because these are two separate checks, a signed-in user can still get the
        // sign-out strategy.
        val strategyName = if (isRFY) {
            signInStrategy.strategyName
        } else {
            signOutStrategy.strategyName
        }

        // When signed in but user is null, Kotlin's nullable toString gives the text "null" as the
        // id.
        val correlationUserId = if (isUserSignIn) {
            userRepository.user?.id.toString()
        } else {
            userRepository.getCorrelationID()
        }

        val pdpDto: Recommendations = Recommendations(
            strategyName = strategyName,
            recommendationType = RecommendationType.PRODUCT.value,
            userId = correlationUserId,
            countryCode = localizationRepository.countryCode,
            isUserLoggedIn = isUserSignIn,
            genderId = department
        )

        // To mark that the strategy for the recommendations has been chosen
        // and hence the request has been in progress now.
        recommendationTracking.strategy = pdpDto.strategyName
        // The module name is a fixed value for every request made by this use case.
        recommendationTracking.moduleName = "androidapp_shopping_bag_recommendations"

        // The first step turns the measured repository result into a list of product ids and
        // records the request's elapsed time on the way.
        val result = recommendationsRepository.getRecommendationsSingle(pdpDto)
            .map { measuredRecommendations: ResultWithElapsedTime<List<ProductRecommendations>> ->

                val recommendations = measuredRecommendations.result

                // For Recommendations Tracking
                recommendationTracking.mktRequestElapsedTime = measuredRecommendations.elapsedTime

                // Only the first recommendations set is used. With no sets, the recommendations id
                // becomes null and the id list is empty.
                val productRecommendations = recommendations.firstOrNull()
                recommendationTracking.recommendationsId = productRecommendations?.id

                // Product ids of the first recommendations set
                return@map productRecommendations?.products?.map { it.product.id.toInt() } ?: emptyList()
            }.flatMap { productIds ->

                if (productIds.isNotEmpty()) {
                    // The search step has its own error fallback, so a failed search still yields
                    // the fallback response rather than reaching the outer handler.
                    createRecommendationsSearchQuery(productIds).map { measuredSearch ->
                        val search = measuredSearch.result as SearchDTO

                        // For Recommendations Tracking
                        recommendationTracking.searchRequestElapsedTime = measuredSearch.elapsedTime

                        // The tracked products and the returned entries come from the same search
                        // page, so they stay consistent.
                        val entries = search.products.entries

                        // For Recommendations Tracking
                        recommendationTracking.productsTracking = entries.toDomain()
                        GetUserRecommendationResponse(
                            entries,
                            recommendationTracking
                        )
                    }.onErrorReturnItem(fallbackResponse)
                } else {
                    // No ids means no search request is made.
                    Single.just(fallbackResponse)
                }
            }.onErrorReturnItem(fallbackResponse)

        return result
    }

    // Builds a PDP search filtered to the given ids and a single image size, and asks for the
    // default fields plus promotions and categories. Null ids are dropped first. If the conversion
    // gives null, the ID filter is an empty list.
    private fun createRecommendationsSearchQuery(
        recommendationsIds: List<Int?>,
    ): Single<ResultWithElapsedTime<SearchDTO>> {
        val imagesSize = ImagesSizesHelper.getInstance()
            .getClosestImageSize(ImagesSizesHelper.SearchQueryRequest.PDP_GET_RECOMMENDATIONS)

        val searchFilterSet = hashMapOf<String, List<FFFilterValue>>().apply {
            this[FilterConstantsDTO.Keys.ID.toString()] = recommendationsIds.filterNotNull().convertToFilterValues() ?: arrayListOf()
            this[FilterConstantsDTO.Keys.IMAGES_SIZES.toString()] = mutableListOf(FFFilterValue(imagesSize))
        }

        val query: FFSearchQuery = SearchQueryHelper.buildProductNewSearchQuery(
            Constants.AppPage.PDP,
            null,
            searchFilterSet
        )

        val fields = SearchQueryHelper.defaultFieldsPlus(
            ProductDTO.Field.promotions,
            ProductDTO.Field.categories,
        )
        query.addFilterValuesList(
            FilterConstantsDTO.Keys.FIELDS,
            fields,
        )

        // Only the first page of 16 is requested. For example, 20 recommended ids return at most
        // 16 products.
        return searchRepository.searchProductsSingleWithElapsedTime(
            searchQuery = query,
            pageNumber = 1,
            pageSize = 16,
        )
    }

    // create() lets Java callers build the use case with every DIFactory default.
    companion object {
        @JvmStatic
        fun create(): GetUserRecommendationsUseCase {
            return GetUserRecommendationsUseCase()
        }
    }
}
