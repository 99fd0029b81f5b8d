/*
 * Turns a feature lookup through the SDK's feature API into a Single.
 */
package com.raldeno.common.rx

import com.raldeno.sdk.FFSdk
import com.raldeno.sdk.models.featurekey.FeatureDTO
import com.raldeno.sdk.models.featurekey.FeatureRequestDTO
import com.raldeno.toolkit.rx.RxUtils
import io.reactivex.rxjava3.core.Single

object FeatureTogglesRx {

    /**
     * A single request DTO yields a whole list of FeatureDTO, emitted as one value.
     */
    fun getFeature(featureRequestDTO: FeatureRequestDTO): Single<List<FeatureDTO>> {
        return RxUtils.executeCallToSingle(FFSdk.getFeatureAPI().getFeature(featureRequestDTO))
    }
}
