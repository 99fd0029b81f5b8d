/*
 * Exposes two marketing API customer calls as RxJava 3 streams: enrolling a user in the access
 * program as a Completable, and their spend levels for a currency as an Observable. One shared
 * instance is built lazily from the marketing API singleton, and destroyInstance clears it so the
 * next read builds another.
 */
package com.raldeno.data.datastores.remote

import com.raldeno.marketingapi.FFMarketingAPI
import com.raldeno.marketingapi.interfaces.MarketingAPI
import com.raldeno.marketingapi.models.recommendations.spendlevels.CustomerSpendLevelProgramDTO
import com.raldeno.toolkit.rx.RxUtils

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

import kotlin.jvm.JvmStatic

class MarketingRemoteDataStore private constructor(private val marketingApi: MarketingAPI) {

    fun enrollAccessProgram(userId: Long): Completable {
        return RxUtils.executeCallToCompletable(marketingApi.customersAPI.enrollAccessProgram(userId))
    }


    fun getCustomerSpendLevels(id: Long, currencyCode: String): Observable<CustomerSpendLevelProgramDTO> {
        return RxUtils.executeCallToObservable(marketingApi.customersAPI.getCustomerSpendLevelsProgram(id, currencyCode))
    }

    companion object {
        @Volatile
        private var cachedInstance: MarketingRemoteDataStore? = null

        fun destroyInstance() {
            cachedInstance = null
        }

        /**
         * Lets Java callers write MarketingRemoteDataStore.getInstance() without going through
         * Companion.
         */
        @JvmStatic
        val instance: MarketingRemoteDataStore
            get() = cachedInstance ?: synchronized(this) {
                cachedInstance ?: MarketingRemoteDataStore(FFMarketingAPI.getInstance()).also {
                    cachedInstance = it
                }
            }
    }
}
