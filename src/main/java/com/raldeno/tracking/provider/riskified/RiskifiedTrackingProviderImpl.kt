/*
 * Starts a background lookup of the advertising ID when the provider is built, and starts a
 * Riskified beacon with that ID once it arrives. Blank IDs never start a beacon. Any failure in
 * the lookup or start is swallowed. The beacon is published through a volatile field. Until it is
 * set, logRequest only writes the request to SimpleLogger.
 */
package com.raldeno.tracking.provider.riskified

import com.raldeno.common.ContextProvider
import com.raldeno.utils.logging.SimpleLogger
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.riskified.android_sdk.RiskifiedBeaconMain
import com.riskified.android_sdk.RiskifiedBeaconMainInterface
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class RiskifiedTrackingProviderImpl : RiskifiedTrackingProvider {

    private val logTag = RiskifiedTrackingProviderImpl::class.simpleName.orEmpty()
    /**
     * Written on an io thread by the init chain and read on the caller's thread in logRequest.
     */
    @Volatile
    private var beacon: RiskifiedBeaconMainInterface? = null

    init {
        Observable.fromCallable { AdvertisingIdClient.getAdvertisingIdInfo(ContextProvider.appContext).id.orEmpty() }
            .filter { it.isNotBlank() }
            .doOnNext { advertisingId ->
                val newBeacon: RiskifiedBeaconMainInterface = RiskifiedBeaconMain()
                newBeacon.startBeacon("ExampleShop", advertisingId, true, ContextProvider.appContext)
                beacon = newBeacon
            }
            .onErrorReturnItem("")
            .subscribeOn(Schedulers.io())
            .subscribe()
    }


    override fun logRequest(request: String?) {
        // Calls made before the beacon is started skip this step and are only logged.
        beacon?.logRequest(request)

        SimpleLogger.log(logTag, " --------------------------------------------- ")
        SimpleLogger.log(logTag, " Riskified Event: $request")
        SimpleLogger.log(logTag, " --------------------------------------------- ")
    }

    companion object {
        const val AUTH_URL = "https://api.exampleshop.example/ext/auth/connect/token"
    }
}
