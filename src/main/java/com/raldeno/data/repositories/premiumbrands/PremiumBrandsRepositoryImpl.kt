/*
 * Fetches a CoreMedia page for the request and reports its hero module as a Result. The request
 * fields go to CoreMediaRx.getCoreMediaPage, and the map step inspects only the first component of
 * the first entry.
 */
package com.raldeno.data.repositories.premiumbrands

import com.raldeno.common.rx.CoreMediaRx
import com.raldeno.contentapi.models.homepage.homemodules.HeroDTO
import com.raldeno.data.requests.CoreMediaContentRequest
import io.reactivex.rxjava3.core.Single

class PremiumBrandsRepositoryImpl : PremiumBrandRepository {
    override fun getHeroShoppablePremiumBrand(
        coreMediaContentRequest: CoreMediaContentRequest
    ): Single<Result<HeroDTO>> {
        return CoreMediaRx.getCoreMediaPage(
            spaceCode = coreMediaContentRequest.spaceCode,
            codes = coreMediaContentRequest.code,
            environmentCode = coreMediaContentRequest.environmentCode,
            contentTypeCode = coreMediaContentRequest.contentTypeCode,
            language = coreMediaContentRequest.languageCode,
            benefits = coreMediaContentRequest.benefits,
            country = coreMediaContentRequest.countryCode,
            null,
            subfolder = coreMediaContentRequest.subfolder
        ).map { response ->
            val hero = response.entries
                .firstOrNull()
                ?.components
                ?.firstOrNull() as? HeroDTO

            // Unlike the header repository, a missing or mistyped hero does not fail the Single:
            // it succeeds with Result.failure, so callers must check the Result. Errors from the
            // fetch itself still fail the Single.
            if (hero != null) {
                Result.success(hero)
            } else {
                Result.failure(Throwable("No hero shoppable found"))
            }
        }
    }

}
