/*
 * Declares one lookup of a premium-brand hero shoppable module. It returns a Single whose Result
 * carries either the HeroDTO or a failure.
 */
package com.raldeno.data.repositories.premiumbrands

import com.raldeno.contentapi.models.homepage.homemodules.HeroDTO
import com.raldeno.data.di.annotations.RepositoryComponent
import com.raldeno.data.requests.CoreMediaContentRequest
import io.reactivex.rxjava3.core.Single

@RepositoryComponent
interface PremiumBrandRepository {
    fun getHeroShoppablePremiumBrand(coreMediaContentRequest: CoreMediaContentRequest): Single<Result<HeroDTO>>
}
