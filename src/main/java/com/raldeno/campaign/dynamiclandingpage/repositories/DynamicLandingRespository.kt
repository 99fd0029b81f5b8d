/*
 * Loads dynamic landing page data from two remote services. A content search is turned into a
 * DynamicLandingModel, and a recommendation request is turned into product UI models marked with
 * wishlist state. Neither call keeps a local cache, so each invocation goes to the network. Both
 * services default to Retrofit implementations built from ApiClient.retrofit and can be replaced
 * through the constructor.
 */
package com.raldeno.campaign.dynamiclandingpage.repositories

import com.raldeno.appkit.common.appConfig
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.wishListRepo
import com.raldeno.appservice.content.BWCustom
import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.BWTypeProvider
import com.raldeno.appservice.content.ContentService
import com.raldeno.appservice.content.ContentType
import com.raldeno.appservice.content.convert
import com.raldeno.appservice.recommendation.RecommendationService
import com.raldeno.appservice.recommendation.RecommendationStrategy
import com.raldeno.campaign.dynamiclandingpage.models.BWDynamicLandingData
import com.raldeno.campaign.dynamiclandingpage.models.DLPProductUIModel
import com.raldeno.campaign.dynamiclandingpage.models.DynamicLandingModel
import com.raldeno.pandakit.navigations.DynamicLandingParameter
import kotlin.reflect.full.companionObjectInstance
import kotlin.reflect.full.primaryConstructor

class DynamicLandingRespository(
    private val contentService: ContentService = ApiClient.retrofit.create(ContentService::class.java),
    private val recommendationService: RecommendationService = ApiClient.retrofit.create(
        RecommendationService::class.java
    ),
) {
    /**
     * Returns the {@code DynamicLandingModel} of the first dynamic landing page entry whose page id equals the given
     * dynamicLandingPageKey, or the first model when the key is blank or nothing matches.
     * No local cache for this api call.
     */
    suspend fun fetchDLPBWContent(dynamicLandingPageKey: String?): DynamicLandingModel? {
        return contentService.searchContents(
            BW_DLP_CODE,
            ContentType.VIEWS
        ).entries.map {
            // Each content entry becomes a BWDynamicLandingData through its primary constructor
            // via reflection. A BWCustom component is converted to the class registered for its
            // customType in the companion's BWTypeProvider, and any other component or
            // unregistered type becomes null. Only the first entry's components are kept
            // afterwards.
            BWDynamicLandingData::class.primaryConstructor!!.call(it.code,
                it.components
                    .map { component ->
                        if (component is BWCustom) {
                            (BWDynamicLandingData::class.companionObjectInstance as BWTypeProvider).componentTypes.get(
                                component.customType
                            )
                                ?.let { kClazz -> component.convert(kClazz) as BWCustomizable }
                        } else
                            null
                    }
            )
        }.firstOrNull()?.components?.filterIsInstance(DynamicLandingModel::class.java)
            .let {
                // For models keyed a and b, key b yields b, key c falls back to a, a blank key
                // yields a, and an empty list yields null.
                it?.find { dlpModel -> if (dynamicLandingPageKey.isNullOrBlank()) true else dlpModel.key == dynamicLandingPageKey }
                    ?: it?.firstOrNull()
            }
    }

    /* No local cache for this api call */
    suspend fun fetchDLPRecommendation(
        recommendationsResponseKey: String?,
        params: DynamicLandingParameter?,
    ): List<DLPProductUIModel> {
        // Requests at most DLP_RECOMMENDATION_LIMIT_COUNT items in the app's configured currency.
        // A null params sends null brand, gender and exclusion filters, and each result's
        // isWishListed is read from wishListRepo at mapping time.
        return (recommendationService.fetchRecommendationV2(
            RecommendationStrategy.DYNAMIC_LANDING,
            brandIds = params?.brandIds,
            gender = params?.gender,
            pageSize = DLP_RECOMMENDATION_LIMIT_COUNT,
            currency = appConfig.currencyCode,
            responseKey = recommendationsResponseKey,
            excludedIds = params?.excludedIds
        )).map { DLPProductUIModel.from(it).apply { isWishListed = wishListRepo.isInWishList(productId) } }
    }

    companion object {
        private const val BW_DLP_CODE = "dynamic-landing-page"
        /**
         * Page size sent with every recommendation request.
         */
        private const val DLP_RECOMMENDATION_LIMIT_COUNT = 180
    }
}
