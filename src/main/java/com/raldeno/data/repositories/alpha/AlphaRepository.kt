/*
 * Declares the repository contract for estimated delivery dates, returned as the SDK DTO, and
 * seller info, returned as the domain InfoAct.
 */
package com.raldeno.data.repositories.alpha

import com.raldeno.data.di.annotations.RepositoryComponent
import com.raldeno.domainmodels.infoact.InfoAct
import com.raldeno.sdk.models.edd.EddDTO
import com.raldeno.sdk.models.edd.EddRequestDTO
import io.reactivex.rxjava3.core.Single

@RepositoryComponent
interface AlphaRepository {
    fun getEstimatedDeliveryDates(eddRequest: EddRequestDTO): Single<EddDTO>
    fun getSellersInfo(merchantId: Int): Single<InfoAct>
}
