/*
 * Fetches size predictions for the signed-in user. invoke checks, in a fixed order, for an
 * eligible category, a non-guest user and a non-empty product list, and returns the first failure
 * as an immediate Single. It then needs a user id, builds the request with a gender derived from
 * the department, and queries the product repository. Empty responses and repository errors become
 * DomainResult failures instead of error signals.
 */
package com.raldeno.domain.usecase.product.sizePrediction

import com.raldeno.common.logging.AppLogger
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.product.ProductRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.result.DomainResult
import com.raldeno.domainmodels.product.SizePredictions
import com.raldeno.sdk.models.prediction.PredictionRequestDTO
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import java.net.UnknownHostException

class GetSizePredictionsUseCaseImpl(
    private val configurationRepository: ConfigurationRepository,
    private val productRepository: ProductRepository,
    private val userRepository: UserRepository,
) : GetSizePredictionsUseCase {
    /**
     * Gender comes from matching the department against the configured men and women ids; any
     * other department falls back to WOMEN, and if both ids are equal MEN wins because it is
     * checked first.
     */
    private fun buildPredictionRequest(
        productNavigationDepartment: Int,
        productsIds: List<Int>
    ) = PredictionRequestDTO(
        products = productsIds.map { productId ->
            PredictionRequestDTO.PredictionInput(productId = productId)
        },
        gender = when (productNavigationDepartment) {
            configurationRepository.getMenCategoryId() -> PredictionRequestDTO.Gender.MEN
            configurationRepository.getWomenCategoryId() -> PredictionRequestDTO.Gender.WOMEN
            else -> PredictionRequestDTO.Gender.WOMEN
        }.value
    )

    override operator fun invoke(data: GetSizePredictionsUseCaseData): Single<DomainResult<List<SizePredictions>>> {
        data.run {

            val validationError = when {
                // For example, categoryIds [3, 7] with eligible [5] fails here, and an empty
                // categoryIds list always fails because none is true on an empty list.
                categoryIds.none { it in eligibleTailorCategories } -> {
                    AppLogger.tag("Tailor").e("Categories: ${categoryIds.map { it.toString() }}, not supported")
                    DomainResult.Failure.FeatureDisabled()
                }

                // Because of this order, a guest asking about an unsupported category gets
                // FeatureDisabled, not UserNotAuthenticated.
                userRepository.isGuestUser() -> DomainResult.Failure.UserNotAuthenticated()
                productsIds.isEmpty() -> DomainResult.Failure.InvalidInput("Product list cannot be empty")
                else -> null
            }
            if (validationError != null) return Single.just(validationError)

            // A non-guest may still have no user or no id, which is also reported as
            // UserNotAuthenticated.
            val userId = userRepository.user?.id?.toString() ?: return Single.just(DomainResult.Failure.UserNotAuthenticated())

            // A NumberFormatException while building the request becomes InvalidInput instead of
            // propagating.
            val predictionRequest = try {
                buildPredictionRequest(
                    productNavigationDepartment = productNavigationDepartment,
                    productsIds = productsIds
                )
            } catch (e: NumberFormatException) {
                return Single.just(DomainResult.Failure.InvalidInput("Invalid product ID format"))
            }

            // An empty prediction list becomes EmptyResult. UnknownHostException is itself an
            // IOException, so both of those branches yield NetworkError, and anything else yields
            // UnexpectedError.
            return productRepository.getSizePredictions(userId = userId, predictionRequest = predictionRequest).map {
                if (it.isEmpty()) DomainResult.Failure.EmptyResult() else DomainResult.Success(it)
            }.onErrorReturn { throwable: Throwable ->
                when (throwable) {
                    is UnknownHostException -> DomainResult.Failure.NetworkError(throwable)
                    is IOException -> DomainResult.Failure.NetworkError(throwable)
                    else -> DomainResult.Failure.UnexpectedError(throwable)
                }
            }
        }
    }
}
