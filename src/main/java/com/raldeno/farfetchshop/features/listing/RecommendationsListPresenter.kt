/*
 * Builds the product search query for a list whose contents come from a recommendations service
 * rather than a plain catalogue search. setInfo stores the page, ids, device id and strategy, and
 * must run before createOriginalSearchQuery, which reads the strategy and the page. That method
 * turns the stored state into a Recommendations request and takes the first list returned. It then
 * converts that list's product ids into an ID filter and emits the resulting query, wrapped in
 * RxNullChecker. Repositories come from DIFactory when the presenter is constructed.
 */
package com.raldeno.farfetchshop.features.listing

import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.utils.toDepartmentGender
import com.raldeno.data.extensions.convertStringToFilterValues
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.recommendations.RecommendationsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.helper.SearchQueryHelper
import com.raldeno.domainmodels.recommendations.Recommendations
import com.raldeno.sdk.models.search.FilterConstantsDTO
import com.raldeno.toolkit.rx.RxNullChecker
import io.reactivex.rxjava3.core.Observable

class RecommendationsListPresenter : ProductsListPresenter() {
    private val userRepository: UserRepository =
        DIFactory.getInstance(UserRepository::class.java)
    private val localizationRepository: LocalizationRepository =
        DIFactory.getInstance(LocalizationRepository::class.java)
    private val recommendationsRepository: RecommendationsRepository =
        DIFactory.getInstance(RecommendationsRepository::class.java)
    private val configurationRepository: ConfigurationRepository =
        DIFactory.getInstance(ConfigurationRepository::class.java)

    /**
     * These fields are filled by setInfo; the -1 ids remain if it is never called.
     */
    private var appPage: Constants.AppPage? = null
    private var productId = -1
    private var categoryId = -1
    private lateinit var recommendationsStrategy: String
    private var deviceId: String? = null

    /**
     * Read from userRepository on every access rather than cached.
     */
    val correlationId: String
        get() = userRepository.getCorrelationID()

    override fun createOriginalSearchQuery(): Observable<RxNullChecker<FFSearchQuery>> {
        val productsCountToShow = 100

        // Product and category ids are only sent for the pdp_generic and recsmodule_a strategies
        val isEOrPdpGenericStrategyCase =
            recommendationsStrategy.equals("pdp_generic", ignoreCase = true) ||
                recommendationsStrategy.equals("recsmodule_a", ignoreCase = true)

        // The branches differ only in sending productId and categoryId; in both, genderId is
        // derived from categoryId, and userId falls back to the stored deviceId when the
        // repository gives null.
        val recommendations = if (isEOrPdpGenericStrategyCase) {
            Recommendations(
                recommendationsStrategy,
                productId = productId,
                categoryId = categoryId,
                genderId = configurationRepository.departmentToGenderConversion(categoryId).toDepartmentGender(),
                howMany = productsCountToShow,
                userId = userRepository.userIdForRecommendations ?: deviceId,
                countryCode = localizationRepository.countryCode,
                isUserLoggedIn = userRepository.isUserLoggedInForRecommendations()
            )
        } else {
            Recommendations(
                recommendationsStrategy,
                genderId = configurationRepository.departmentToGenderConversion(categoryId).toDepartmentGender(),
                howMany = productsCountToShow,
                userId = userRepository.userIdForRecommendations ?: deviceId,
                countryCode = localizationRepository.countryCode,
                isUserLoggedIn = userRepository.isUserLoggedInForRecommendations()
            )
        }

        return recommendationsRepository.getProductRecommendations(recommendations).flatMap { result ->
            val recs = result.result

            // Only the first recommendation list is used, and only when it has at least one
            // product; otherwise the else branch emits a null wrapper.
            if (recs.isNotEmpty() && recs.getOrNull(0)?.products != null && recs.getOrNull(0)?.products?.isNotEmpty() == true) {
                val recommendationList = recs.first()

                // Set tracking recommendations Id, flagging the inspireweekly strategy
                tracking?.setRecommendationsId(
                    recommendationList.id,
                    recommendationsStrategy.equals("inspireweekly", ignoreCase = true)
                )

                // Ids keep the order in which the service returned the products.
                val productsIds = recommendationList.products?.map { it.product.id }
                // The ID filter narrows the search to exactly the recommended products; the
                // converted value is asserted non-null.
                val filters = hashMapOf(
                    FilterConstantsDTO.Keys.ID.toString() to convertStringToFilterValues(
                        productsIds
                    )!!
                )

                // appPage is asserted non-null here, so setInfo must already have supplied it.
                val searchQuery = SearchQueryHelper.buildProductNewSearchQuery(
                    appPage!!,
                    null,
                    filters,
                    false
                )

                // Applies the base presenter's normalization before the query is emitted.
                normalizeSearchQuery(searchQuery)

                Observable.just(RxNullChecker(searchQuery))
            } else {
                // Emitting a wrapper around null, rather than completing empty, still gives
                // downstream exactly one item to react to.
                Observable.just(RxNullChecker<FFSearchQuery>(null))
            }
        }
    }

    /**
     * Must be called before createOriginalSearchQuery, because recommendationsStrategy is lateinit
     * and appPage is asserted non-null there.
     */
    fun setInfo(
        appPage: Constants.AppPage,
        productId: Int,
        categoryId: Int,
        deviceId: String?,
        recommendationsStrategy: String
    ) {
        this.appPage = appPage
        this.productId = productId
        this.categoryId = categoryId
        this.deviceId = deviceId
        this.recommendationsStrategy = recommendationsStrategy
    }
}
