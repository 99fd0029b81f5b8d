/*
 * Loads the content and the product recommendations behind a dynamic landing page, and keeps them
 * in two mutable fields for the caller to read. fetchDynamicLandingPageContent searches the
 * content service for the page code, converts custom components through the page type's companion
 * type provider, and stores the component whose key matches the requested one.
 * fetchRecommendations fills productList with recommended products marked with their wishlist
 * state. refreshWishlistFlags re-reads that state in place, so it does nothing until a fetch has
 * set the list.
 */
package com.raldeno.campaign.dynamiclandingpage.repositories

import android.util.Base64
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
import com.raldeno.campaign.dynamiclandingpage.models.BWDynamicLandingPageData
import com.raldeno.campaign.dynamiclandingpage.models.DLPProductUIModel
import com.raldeno.campaign.dynamiclandingpage.models.DynamicLandingPageModel
import com.raldeno.pandakit.navigations.DynamicLandingPageParameter
import com.raldeno.pandakit.utils.decodeBase64
import kotlin.reflect.full.companionObjectInstance

class DynamicLandingPageRepository(private val contentService: ContentService = ApiClient.retrofit.create(
    ContentService::class.java), private val recommendationService: RecommendationService = ApiClient.retrofit.create(
    RecommendationService::class.java)) {

    /**
     * Set to null when no component matches, but left unchanged when the fetch is called with a
     * null key.
     */
    var dynamicLandingPageModel: DynamicLandingPageModel? = null
    var productList: List<DLPProductUIModel>? = null

    /**
     * Fetch Dynamic Landing Page content
     */
    suspend fun fetchDynamicLandingPageContent(dlpKey: String?) {
        // A null key returns before any request, so the previously loaded model is kept.
        if (dlpKey == null) return

        contentService
            .searchContents(
                BW_DLP_CODE,
                ContentType.VIEWS)
            .entries
            .map {
                // Components that are not BWCustom, or whose customType has no registered class,
                // are dropped here; only the first entry survives the firstOrNull below.
                BWDynamicLandingPageData(
                    it.code,
                    it
                        .components
                        .mapNotNull { contentModel ->
                            if (contentModel is BWCustom) {
                                // Resolve the custom component's class through the page's type provider
                                (BWDynamicLandingPageData::class.companionObjectInstance as BWTypeProvider)
                                    .componentTypes[contentModel.customType]
                                    ?.let { contentModel.convert(it) as BWCustomizable }
                            }
                            else {
                                null
                            }
                        }
                )
            }
            .firstOrNull()
            .let {
                // An empty entry list or a missing key match sets the model to null, and a
                // component with a null key never matches.
                dynamicLandingPageModel = it
                    ?.components
                    ?.firstOrNull { component ->
                        component is DynamicLandingPageModel
                                && component.key != null
                                && component.key ==
                                dlpKey
                    } as? DynamicLandingPageModel
            }
    }

    /**
     * Fetch Dynamic Landing Page recommendations
     */
    suspend fun fetchRecommendations(deepLinkParameter: DynamicLandingPageParameter?) {
        // Requests up to 180 products starting at offset 0; every deep-link field may be null, and
        // the deep link is decoded as URL-safe Base64 without padding or wrapping.
        productList = recommendationService
            .fetchRecommendationV2(
                RecommendationStrategy.DYNAMIC_LANDING,
                0,
                DLP_RECOMMENDATION_LIMIT_COUNT,
                deepLinkParameter?.productId,
                deepLinkParameter?.gender,
                appConfig.countryCode,
                deepLinkParameter?.key,
                deepLinkParameter?.deeplink?.decodeBase64(Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
            .map {
                // Wishlist state is captured once while mapping, so refreshWishlistFlags must run
                // after the wishlist changes.
                DLPProductUIModel
                    .from(it)
                    .apply { isInWishList = wishListRepo.isInWishList(productId) }
            }
    }

    fun refreshWishlistFlags() {
        productList
            ?.forEach {
                // Mutates the existing models instead of building a new list, so anything holding
                // the list sees the updated flags.
                it.isInWishList = wishListRepo.isInWishList(it.productId)
            }
    }

    companion object {
        private const val BW_DLP_CODE = "dynamic-landing-page"
        private const val DLP_RECOMMENDATION_LIMIT_COUNT = 180
    }
}
