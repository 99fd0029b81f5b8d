/*
 * A stateless singleton that forwards each call to AlphaRx. Delivery dates pass through unchanged,
 * while seller info is mapped to the domain type.
 */
package com.raldeno.data.repositories.alpha

import com.raldeno.common.rx.AlphaRx
import com.raldeno.domainmodels.infoact.InfoAct
import com.raldeno.mappers.toDomain
import com.raldeno.sdk.models.edd.EddDTO
import com.raldeno.sdk.models.edd.EddRequestDTO
import io.reactivex.rxjava3.core.Single

object AlphaRepositoryImpl : AlphaRepository {
    override fun getEstimatedDeliveryDates(eddRequest: EddRequestDTO): Single<EddDTO> {
        return AlphaRx.getEstimatedDeliveryDates(eddRequest)
    }

    override fun getSellersInfo(merchantId: Int): Single<InfoAct> {
        return AlphaRx.getSellersInfo(merchantId)
                .map { it.toDomain() }
    }
}
