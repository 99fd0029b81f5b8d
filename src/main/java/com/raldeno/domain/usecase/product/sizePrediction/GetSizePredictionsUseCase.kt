/*
 * Contract for fetching size predictions for products, delivered as a Single holding a
 * DomainResult that wraps a list of SizePredictions.
 */
package com.raldeno.domain.usecase.product.sizePrediction

import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domain.result.DomainResult
import com.raldeno.domainmodels.product.SizePredictions
import io.reactivex.rxjava3.core.Single

@UseCaseComponent
interface GetSizePredictionsUseCase {
    operator fun invoke(data: GetSizePredictionsUseCaseData): Single<DomainResult<List<SizePredictions>>>
}
