/*
 * Fetches recommended products for one product and turns them into product summaries. invoke
 * gathers the user, locale, gender and beauty category data into Recommendations parameters and
 * asks the recommendations repository for groups of products. It takes the product IDs from the
 * first group and, if there are any, runs a product search restricted to those IDs to load their
 * details. A failure at any step, or an empty recommendation, ends in an empty list rather than an
 * error.
 */
package com.raldeno.farfetchshop.usecases

import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.utils.toDepartmentGender
import com.raldeno.data.extensions.convertIntToFilterValues
import com.raldeno.data.extensions.convertToFilterValues
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.recommendations.RecommendationsRepository
import com.raldeno.data.repositories.search.SearchRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.helper.ImagesSizesHelper
import com.raldeno.domain.helper.SearchQueryHelper
import com.raldeno.domainmodels.category.Category
import com.raldeno.domainmodels.recommendations.ProductRecommendations
import com.raldeno.domainmodels.recommendations.Recommendations
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.farfetchshop.utils.GenderUtils
import com.raldeno.mappers.search.productSummary.toDomain
import com.raldeno.sdk.models.products.ProductDTO
import com.raldeno.sdk.models.search.FilterConstantsDTO
import com.raldeno.sdk.models.search.SearchDTO
import io.reactivex.rxjava3.core.Observable

class GetProductRecommendationsUseCase(
    private val searchRepository: SearchRepository =
        (DIFactory.factoryStrategy.getInstanceOf(SearchRepository::class.java) as? SearchRepository)
            .also { DIFactory.checkInstance(it, SearchRepository::class.java) }!!,
    private val userRepository: UserRepository =
        (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
            .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
    private val configurationRepository: ConfigurationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
            .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!,
    private val localizationManager: LocalizationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository)
            .also { DIFactory.checkInstance(it, LocalizationRepository::class.java) }!!,
    private val recommendationsRepository: RecommendationsRepository =
        (DIFactory.factoryStrategy.getInstanceOf(RecommendationsRepository::class.java) as? RecommendationsRepository)
            .also { DIFactory.checkInstance(it, RecommendationsRepository::class.java) }!!
) {
    // Builds a search filtered to the given IDs and to one image size picked for the
    // recommendations request. It asks for the default fields plus promotions and categories, then
    // passes 1 and 10 to searchProducts.
    private fun createRecommendationsSearchQuery(productIDs: List<Int>): Observable<SearchDTO> {
        val imageSize = ImagesSizesHelper.getInstance()
            .getClosestImageSize(ImagesSizesHelper.SearchQueryRequest.PDP_GET_RECOMMENDATIONS)
        // A null conversion falls back to an empty ID filter list rather than a null map entry.
        val values = productIDs.convertToFilterValues() ?: arrayListOf()
        val imagesSizes = mutableListOf(FFFilterValue(imageSize))

        val filters = hashMapOf(
            FilterConstantsDTO.Keys.ID.toString() to values,
            FilterConstantsDTO.Keys.IMAGES_SIZES.toString() to imagesSizes
        )

        val query = SearchQueryHelper.buildProductNewSearchQuery(Constants.AppPage.PDP, null, filters)
        query.addFilterValuesList(
            FilterConstantsDTO.Keys.FIELDS,
            SearchQueryHelper.defaultFieldsPlus(ProductDTO.Field.promotions, ProductDTO.Field.categories)
        )
        return searchRepository.searchProducts(query, 1, 10)
    }

    // Only the first recommendation group is used. An empty list, or a first group with null
    // products, gives no IDs, and invoke then skips the search entirely.
    private fun getProductRecommendationIDs(productRecommendations: List<ProductRecommendations>): List<Int> {
        val firstInCollection = productRecommendations.firstOrNull() ?: return emptyList()
        return firstInCollection.products?.map { it.product.id.toInt() } ?: emptyList()
    }

    operator fun invoke(
        productId: Int,
        gender: ProductDTO.ProductGender,
        categories: List<Category>,
        strategy: String
    ): Observable<List<ProductSummary>> {
        val defaultGender = GenderUtils.getGender(gender, -1)
        val correlationId = userRepository.getCorrelationID()
        // Starts as the gender derived from the product. Each category whose parentId is 0
        // replaces it with its converted department value, or with -1 when the conversion returns
        // nothing. For root categories A then B, the result is B's value. With no root category,
        // the product's gender is kept.
        var departmentIds = defaultGender
        categories.forEach {
            if (it.parentId == 0) {
                departmentIds = configurationRepository.convertDepartmentsToGenders(it.id.convertIntToFilterValues())
                    .firstOrNull()?.value ?: -1
            }
        }
        val countryCode = localizationManager.countryCode
        val genderResolution = departmentIds.toDepartmentGender()
        val beauty = configurationRepository.getBeautyCategoryId()
        val isLoggedIn = userRepository.isUserLoggedInForRecommendations()
        val userId = userRepository.userIdForRecommendations

        val params = Recommendations(
            strategyName = strategy,
            productId = productId,
            userId  = userId,
            countryCode = countryCode,
            categoryId = beauty,
            genderId = genderResolution,
            correlationId = correlationId,
            isUserLoggedIn = isLoggedIn
        )

        // The first onErrorReturn turns a failed recommendations call into an empty list, which
        // maps to no IDs and so to an empty emission. The final onErrorReturnItem covers failures
        // of the search or of the mapping to domain models, which the first one cannot catch.
        return recommendationsRepository.getBeautyExtraProductRecommendations(params)
            .onErrorReturn {
                emptyList()
            }
            .map {
                getProductRecommendationIDs(it)
            }
            .flatMap {
                // With no IDs, no search request is made and an empty summary list is emitted
                // directly.
                if (it.isEmpty()) Observable.just(emptyList<ProductSummary>())
                else createRecommendationsSearchQuery(it).map { searchDto ->
                    searchDto.products.entries.toDomain()
                }
            }
            .onErrorReturnItem(emptyList())
    }
}
