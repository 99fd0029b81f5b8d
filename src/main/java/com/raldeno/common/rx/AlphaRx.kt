/*
 * Exposes two Alpha API calls of the SDK as RxJava Singles; each method fetches the API from FFSdk
 * on every call and hands the returned call object to RxUtils.executeCallToSingle.
 */
package com.raldeno.common.rx

import com.raldeno.sdk.FFSdk
import com.raldeno.sdk.models.edd.EddDTO
import com.raldeno.sdk.models.edd.EddRequestDTO
import com.raldeno.sdk.models.infoact.InfoActDTO
import com.raldeno.toolkit.rx.RxUtils
import io.reactivex.rxjava3.core.Single

object AlphaRx {

    /**
     * The request DTO is forwarded unchanged, and the Single emits the EddDTO the call yields.
     */
    fun getEstimatedDeliveryDates(merchantDTO: EddRequestDTO): Single<EddDTO> {
        return RxUtils.executeCallToSingle(FFSdk.getAlphaApi().getEstimatedDeliveryDates(merchantDTO))
    }

    fun getSellersInfo(merchantId: Int): Single<InfoActDTO> {
        return RxUtils.executeCallToSingle(FFSdk.getAlphaApi().getSellersInfo(merchantId))
    }

}
