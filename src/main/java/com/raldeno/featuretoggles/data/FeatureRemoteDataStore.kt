/*
 * Fetches the feature entries for a request from FeatureAPI as an RxJava Single, behind a lazily
 * created shared instance.
 */
package com.raldeno.featuretoggles.data

import com.raldeno.sdk.api.interfaces.FeatureAPI
import com.raldeno.sdk.models.featurekey.FeatureDTO
import com.raldeno.sdk.models.featurekey.FeatureRequestDTO
import com.raldeno.toolkit.rx.RxUtils
import io.reactivex.rxjava3.core.Single

/**
 * This class responsible to get the data remotely through webservices
 */
class FeatureRemoteDataStore(private val featureAPI: FeatureAPI) {

    fun getFeatureByKeyName(
        featuresRequestData: FeatureRequestDTO,
    ): Single<List<FeatureDTO>> =
        RxUtils.executeCallToSingle(
            featureAPI
                .getFeature(featuresRequestData),
        )

    companion object {
        @Volatile
        private var instance: FeatureRemoteDataStore? = null

        // Double-checked creation: the volatile read skips locking once the instance is set, and
        // the second check stops racing threads from building two; featureAPI arguments on later
        // calls are ignored.
        fun getInstance(featureAPI: FeatureAPI) =
            instance ?: synchronized(this) {
                instance ?: FeatureRemoteDataStore(featureAPI).also { instance = it }
            }

        // The next getInstance call builds a fresh store, while references already handed out stay
        // usable.
        fun destroyInstance() {
            instance = null
        }
    }
}
