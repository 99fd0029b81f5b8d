/*
 * Declares the recommendation sources as reactive streams: product and brand results arrive
 * wrapped with their elapsed time, while the extra beauty product list arrives bare.
 */
package com.raldeno.data.repositories.recommendations

import com.raldeno.common.rx.elapsed.time.ResultWithElapsedTime
import com.raldeno.data.di.annotations.RepositoryComponent
import com.raldeno.domainmodels.recommendations.BrandRecommendations
import com.raldeno.domainmodels.recommendations.ProductRecommendations
import com.raldeno.domainmodels.recommendations.Recommendations
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Each method takes the same Recommendations domain request and differs only in the kind of result
 * and stream it returns.
 */
@RepositoryComponent
interface RecommendationsRepository {

    fun getProductRecommendations(
        recommendations: Recommendations
    ): Observable<ResultWithElapsedTime<List<ProductRecommendations>>>

    /**
     * One-shot counterpart of getProductRecommendations, emitting a single result or an error
     * instead of an Observable stream.
     */
    fun getRecommendationsSingle(
        recommendations: Recommendations
    ): Single<ResultWithElapsedTime<List<ProductRecommendations>>>

    fun getBrandRecommendations(
        recommendations: Recommendations
    ): Observable<ResultWithElapsedTime<List<BrandRecommendations>>>

    fun getBeautyExtraProductRecommendations(
        recommendations: Recommendations
    ): Observable<List<ProductRecommendations>>
}
