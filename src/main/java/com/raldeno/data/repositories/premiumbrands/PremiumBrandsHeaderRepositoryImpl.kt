/*
 * Loads a CoreMedia page for the request and turns it into a PremiumBrandsHeader. The request's
 * fields are passed to CoreMediaRx.getCoreMediaPage, and the map step looks only at the first
 * component of the first entry. If that component is missing or is not a PremiumBrandsHeaderDTO,
 * the Single fails instead of emitting.
 */
package com.raldeno.data.repositories.premiumbrands

import com.raldeno.common.rx.CoreMediaRx
import com.raldeno.contentapi.models.bwcontents.PremiumBrandsHeaderDTO
import com.raldeno.data.requests.CoreMediaContentRequest
import com.raldeno.domainmodels.premiumbrands.PremiumBrandsHeader
import com.raldeno.mappers.premiumbrands.toDomain
import io.reactivex.rxjava3.core.Single

class PremiumBrandsHeaderRepositoryImpl : PremiumBrandsHeaderRepository {

    override fun getPremiumBrandsHeader(
        coreMediaContentRequest: CoreMediaContentRequest
    ): Single<PremiumBrandsHeader> {
        // The unnamed null fills the positional slot between country and subfolder.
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
            // Extract PremiumBrandsHeaderDTO from response
            val headerDTO = response.entries.firstOrNull()
                ?.components?.firstOrNull() as? PremiumBrandsHeaderDTO

            // Throwing inside map makes the Single emit an IllegalStateException error rather than
            // a value. For example, an empty entries list or a first component of another type
            // ends here.
            headerDTO?.toDomain()
                ?: throw IllegalStateException("PremiumBrandsHeaderDTO not found in CoreMedia response")
        }
    }
}
