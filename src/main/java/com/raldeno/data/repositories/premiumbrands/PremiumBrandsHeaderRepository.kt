/*
 * Declares one fetch of the premium brands header for a CoreMedia content request, emitted once as
 * a domain PremiumBrandsHeader.
 */
package com.raldeno.data.repositories.premiumbrands

import com.raldeno.data.di.annotations.RepositoryComponent
import com.raldeno.data.requests.CoreMediaContentRequest
import com.raldeno.domainmodels.premiumbrands.PremiumBrandsHeader
import io.reactivex.rxjava3.core.Single

@RepositoryComponent
interface PremiumBrandsHeaderRepository {
    fun getPremiumBrandsHeader(coreMediaContentRequest: CoreMediaContentRequest): Single<PremiumBrandsHeader>
}
