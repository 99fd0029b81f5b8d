/*
 * Turns one RecommendationsRequestDTO into RxJava calls against the marketing API's
 * recommendations endpoints, unpacking its fields into each API call and converting the result
 * with RxUtils. Three of the four methods wrap that work in the elapsed-time helpers, so callers
 * receive the result paired with the milliseconds it took. The clock starts when the method itself
 * runs, so any delay before subscribing is counted in the reported time.
 */
package com.raldeno.common.rx

import com.raldeno.common.requests.dtos.recommmendations.RecommendationsRequestDTO
import com.raldeno.common.rx.elapsed.time.ResultWithElapsedTime
import com.raldeno.common.rx.elapsed.time.runWithElapsedTime
import com.raldeno.common.rx.elapsed.time.runWithElapsedTimeSingle
import com.raldeno.marketingapi.FFMarketingAPI
import com.raldeno.marketingapi.models.recommendations.ProductRecommendationDTO
import com.raldeno.marketingapi.models.recommendations.brand.BrandRecommendationsDTO
import com.raldeno.toolkit.rx.RxUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

object RecommendationsRx {

    /**
     * Sends the same request as getProductRecommendations but emits the bare list, with no timing
     * attached.
     */
    fun getBeautyExtraProductRecommendations(recommendations: RecommendationsRequestDTO): Observable<List<ProductRecommendationDTO>> {

        val observable = FFMarketingAPI.getInstance().getRecommendationsAPI().getRecommendationProducts(
            recommendations.strategyName, recommendations.productId, recommendations.categoryId, recommendations.countryCode,
            recommendations.genderId, recommendations.userId, recommendations.isUserLoggedIn, recommendations.correlationId
        )

        return RxUtils.executeCallToObservable(observable)
    }

    /**
     * elapsedTime is the gap between this call and each emitted list. For example, if this is
     * called at 1000 ms and a list is emitted at 1350 ms, the wrapper carries 350.
     */
    fun getProductRecommendations(recommendations: RecommendationsRequestDTO): Observable<ResultWithElapsedTime<List<ProductRecommendationDTO>>> {
        return runWithElapsedTime {
            RxUtils.executeCallToObservable(
                FFMarketingAPI.getInstance().getRecommendationsAPI().getRecommendationProducts(
                    recommendations.strategyName, recommendations.productId, recommendations.categoryId, recommendations.countryCode,
                    recommendations.genderId, recommendations.userId, recommendations.isUserLoggedIn, recommendations.correlationId
                )
            )
        }
    }

    /**
     * Single counterpart of getProductRecommendations: it yields one timed result on success, and
     * an error from the call passes through without timing.
     */
    fun getRecommendationsSingle(recommendations: RecommendationsRequestDTO): Single<ResultWithElapsedTime<List<ProductRecommendationDTO>>> {
        return runWithElapsedTimeSingle {
            RxUtils.executeCallToSingle(
                FFMarketingAPI.getInstance().getRecommendationsAPI().getRecommendationProducts(
                    recommendations.strategyName, recommendations.productId, recommendations.categoryId, recommendations.countryCode,
                    recommendations.genderId, recommendations.userId, recommendations.isUserLoggedIn, recommendations.correlationId
                )
            )
        }
    }

    /**
     * Takes the same request fields except categoryId, which this endpoint's call does not
     * receive. The result is timed the same way as getProductRecommendations.
     */
    fun getBrandRecommendations(recommendations: RecommendationsRequestDTO): Observable<ResultWithElapsedTime<List<BrandRecommendationsDTO>>> {
        return runWithElapsedTime {
            RxUtils.executeCallToObservable(
                FFMarketingAPI.getInstance().getRecommendationsAPI().getBrandRecommendations(
                    recommendations.strategyName, recommendations.productId, recommendations.countryCode,
                    recommendations.genderId, recommendations.userId, recommendations.isUserLoggedIn, recommendations.correlationId
                )
            )
        }
    }
}
