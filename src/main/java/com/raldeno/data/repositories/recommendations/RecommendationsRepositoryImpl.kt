package com.raldeno.data.repositories.recommendations

import com.raldeno.common.rx.RecommendationsRx
import com.raldeno.common.rx.elapsed.time.ResultWithElapsedTime
import com.raldeno.data.mappers.recommendations.asDTO
import com.raldeno.domainmodels.recommendations.BrandRecommendations
import com.raldeno.domainmodels.recommendations.ProductRecommendations
import com.raldeno.domainmodels.recommendations.Recommendations
import com.raldeno.mappers.recommendations.toDomain
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

object RecommendationsRepositoryImpl : RecommendationsRepository {

    override fun getProductRecommendations(
        recommendations: Recommendations
    ): Observable<ResultWithElapsedTime<List<ProductRecommendations>>> =
        RecommendationsRx.getProductRecommendations(recommendations.asDTO())
            .map { products ->
                ResultWithElapsedTime(
                    products.result.map {
                        // List.map keeps the order and size of the source list, so an empty result
                        // stays empty; an exception thrown here reaches subscribers as an onError.
                        it.toDomain()
                    },
                    products.elapsedTime
                )
            }

    override fun getRecommendationsSingle(
        recommendations: Recommendations
    ): Single<ResultWithElapsedTime<List<ProductRecommendations>>> =
        RecommendationsRx.getRecommendationsSingle(recommendations.asDTO())
            .map { products ->
                ResultWithElapsedTime(
                    products.result.map {
                        it.toDomain()
                    },
                    products.elapsedTime
                )
            }

    override fun getBrandRecommendations(
        recommendations: Recommendations
    ): Observable<ResultWithElapsedTime<List<BrandRecommendations>>> =
        RecommendationsRx.getBrandRecommendations(recommendations.asDTO())
            .map { brands ->
                ResultWithElapsedTime(
                    brands.result.map {
                        it.toDomain()
                    },
                    brands.elapsedTime
                )
            }

    /**
     * No elapsed time is involved here: the stream emits plain lists, each converted item by item
     * like the other methods.
     */
    override fun getBeautyExtraProductRecommendations(recommendations: Recommendations): Observable<List<ProductRecommendations>> =
        RecommendationsRx.getBeautyExtraProductRecommendations(recommendations.asDTO())
            .map { products ->
                products.map { it.toDomain() }
            }
}
