/*
 * Fetches the premium brand hero for a content request and wraps it in a Result. A failed
 * repository Result and a successful one holding null both become a failure with a fixed message,
 * so the original exception is lost. The repository is taken from DIFactory when none is passed
 * in.
 */
package com.raldeno.domain.usecase.product

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.contentapi.models.homepage.homemodules.HeroDTO
import com.raldeno.data.repositories.premiumbrands.PremiumBrandRepository
import com.raldeno.data.requests.CoreMediaContentRequest
import com.raldeno.domain.di.annotations.UseCaseComponent
import io.reactivex.rxjava3.core.Single

/** Use case for retrieving premium brand hero data from repository */
@UseCaseComponent
class GetHeroPremiumUseCase(
    private val premiumBrandRepository: PremiumBrandRepository = DIFactory.run {
        /**
         * If the factory returns another type, as? yields null instead of throwing.
         */
        val instance = factoryStrategy.getInstanceOf(PremiumBrandRepository::class.java) as? PremiumBrandRepository
        checkInstance(instance, PremiumBrandRepository::class.java)
        /**
         * If checkInstance returns while the instance is null, !! throws NullPointerException.
         */
        instance!!
    },
) {
    // invoke is not an operator here, so callers must write .invoke(request).
    fun invoke(coreMediaContentRequest: CoreMediaContentRequest): Single<Result<HeroDTO>> =
        premiumBrandRepository
            .getHeroShoppablePremiumBrand(coreMediaContentRequest)
            .flatMap { result ->
                result.getOrNull()?.let { heroShoppablePremiumBrand ->
                    Single.just(Result.success(heroShoppablePremiumBrand))
                } ?: Single.just(Result.failure(Throwable("No hero shoppable found")))
            }
}
