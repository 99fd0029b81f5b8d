/*
 * Serves access-program data by forwarding marketing calls to MarketingRemoteDataStore and by
 * unwrapping one typed component from content pages fetched through ContentRemoteDataStore. It
 * also reads a bundled JSON asset and delegates the onboarding tier preference to a
 * preference-backed user store. The constructor is private, so the single process-wide instance is
 * built lazily by getInstance. Remote results stay lazy RxJava types, the asset and preference
 * reads run on the calling thread, and the preference write is pushed to the io scheduler.
 */
package com.raldeno.data.repositories.access

import com.google.gson.Gson
import com.raldeno.access.models.AccessCurrenciesModelList
import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemsListDTO
import com.raldeno.contentapi.models.bwcontents.AccessRewardsDTO
import com.raldeno.contentapi.models.bwcontents.EntryDTO
import com.raldeno.contentapi.models.bwcontents.TermsAndConditionsDTO
import com.raldeno.data.datastores.UserDataStore
import com.raldeno.data.datastores.local.PersistenceDataStoreFactoryImpl
import com.raldeno.data.datastores.local.UserDataStoreSharedPref
import com.raldeno.data.datastores.remote.ContentRemoteDataStore
import com.raldeno.data.datastores.remote.MarketingRemoteDataStore
import com.raldeno.data.provider.ContextProvider
import com.raldeno.data.requests.ContentSearchRequest
import com.raldeno.marketingapi.models.recommendations.spendlevels.CustomerSpendLevelProgramDTO
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class AccessRepositoryImpl private constructor(
    private val marketingRemoteDataStore: MarketingRemoteDataStore,
    private val contentRemoteDataStore: ContentRemoteDataStore,
    private val userDataStore: UserDataStore
) : AccessRepository {

    companion object {
        private const val ACCESS_CURRENCIES_FILE = "access_currencies.json"

        /**
         * Marked volatile so a thread that skips the lock still sees a fully assigned instance.
         */
        @Volatile
        private var instance: AccessRepositoryImpl? = null

        /**
         * Uses double-checked locking: the unlocked read covers every call after the first, and
         * the lock guards the first construction.
         */
        fun getInstance(): AccessRepository =
            instance ?: synchronized(this) {
                // Checked again inside the lock so a thread that waited on the lock returns the
                // instance built first instead of replacing it.
                instance?.let { return@synchronized it }
                val userDataStore = PersistenceDataStoreFactoryImpl.getInstance().userStore
                // The persistence factory's user store is wrapped here, and every preference read
                // and write of this repository goes through this wrapper.
                val userDataManager =
                    UserDataStoreSharedPref(userDataStore)
                val marketingRemoteDataStore = MarketingRemoteDataStore.instance
                val contentRemoteDataStore = ContentRemoteDataStore.instance
                AccessRepositoryImpl(
                    marketingRemoteDataStore,
                    contentRemoteDataStore,
                    userDataManager
                ).also {
                    instance = it
                }
            }
    }

    override fun enrollAccessProgram(userId: Long): Completable {
        return marketingRemoteDataStore.enrollAccessProgram(userId)
    }

    override fun getCustomerSpendLevels(
        id: Long,
        currencyCode: String
    ): Observable<CustomerSpendLevelProgramDTO> {
        return marketingRemoteDataStore.getCustomerSpendLevels(id, currencyCode)
    }

    override fun getAccessRewardsByTiers(request: ContentSearchRequest): Single<AccessRewardsDTO> {
        // Expects the first entry to be an EntryDTO whose first component is the rewards DTO. An
        // empty list or another type throws inside map, so the Single ends with an error instead
        // of a value.
        return contentRemoteDataStore.contentRequest(request)
            .map { page -> (page.entries[0] as EntryDTO).components[0] as AccessRewardsDTO }
    }

    override fun getAccessLoyaltyItems(request: ContentSearchRequest): Single<AccessLoyaltyItemsListDTO> {
        // Uses the same unwrapping as the rewards lookup but expects a loyalty items list.
        return contentRemoteDataStore.contentRequest(request)
            .map { page -> (page.entries[0] as EntryDTO).components[0] as AccessLoyaltyItemsListDTO }
    }

    /**
     * Opens and parses the asset with a new Gson on every call, with no caching. The use block
     * closes the reader even if parsing throws, and a missing file or bad JSON throws to the
     * caller.
     */
    override fun getAccessCurrencies(): AccessCurrenciesModelList =
        ContextProvider.getAppContext().assets.open(ACCESS_CURRENCIES_FILE).bufferedReader().use {
            Gson().fromJson(it, AccessCurrenciesModelList::class.java)
        }

    override fun saveAccessOnBoardingOpenedOnPreferencesLegacy(tier: String) {
        // Subscribed on io, so this method returns before the write happens, and a read made
        // straight after may still see the old value.
        Completable.fromAction {
            userDataStore.saveAccessOnBoardingOpenedOnPreferencesLegacy(tier)
        }
            .subscribeOn(Schedulers.io())
            .subscribe()

    }

    /**
     * Runs synchronously on the caller's thread, unlike the save.
     */
    override fun getAccessOnBoardingOpenedOnPreferencesLegacy(): String {
        return userDataStore.getAccessOnBoardingOpenedOnPreferencesLegacy()
    }

    override fun getTermsAndConditions(request: ContentSearchRequest): Single<TermsAndConditionsDTO> {
        // Uses the same first-entry, first-component unwrapping, cast to the terms DTO.
        return contentRemoteDataStore.contentRequest(request)
            .map { page -> (page.entries[0] as EntryDTO).components[0] as TermsAndConditionsDTO }
    }
}
