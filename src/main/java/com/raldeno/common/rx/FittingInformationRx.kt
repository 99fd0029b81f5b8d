/*
 * Fetches a product's fitting information from the SDK's product API as a Single.
 */
package com.raldeno.common.rx

import com.raldeno.sdk.FFSdk
import com.raldeno.sdk.models.products.FittingInformationDTO
import com.raldeno.toolkit.rx.RxUtils
import io.reactivex.rxjava3.core.Single

object FittingInformationRx {

    fun getFittingInformation(productId: Int): Single<List<FittingInformationDTO>> {
        // The call object is built here first and only then passed to RxUtils, which produces the
        // returned Single.
        val productFittingInformation =
            FFSdk.getProductAPI().getProductFittingInformation(productId)
        return RxUtils.executeCallToSingle(productFittingInformation)
    }
}
