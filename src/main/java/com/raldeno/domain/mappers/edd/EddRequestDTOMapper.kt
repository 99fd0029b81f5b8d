/*
 * Builds a delivery-estimate request from one merchant, wrapping a single entry with its id,
 * two-letter country code, city id and a fixed service-type list into the request's merchants
 * list.
 */
package com.raldeno.domain.mappers.edd

import com.raldeno.domain.mappers.BaseMapper
import com.raldeno.domainmodels.merchant.Merchant
import com.raldeno.sdk.models.edd.EddMerchantDTO
import com.raldeno.sdk.models.edd.EddRequestDTO

class EddRequestDTOMapper : BaseMapper<Merchant, EddRequestDTO>() {
    override fun map(fromObject: Merchant): EddRequestDTO {

        // The request always holds exactly one merchant entry, since only one is added.
        val eddRequestDTO = arrayListOf<EddMerchantDTO>()
        eddRequestDTO.add(
            EddMerchantDTO(
                id = fromObject.id,
                countryCode = fromObject.address.country.alpha2Code,
                cityId = fromObject.address.city.id,
                serviceTypes = listOf(
                    83,
                    69
                )
            )
        )

        return EddRequestDTO(merchants = eddRequestDTO)
    }
}
