/*
 * Wraps the country zone DAO in a process-wide singleton built from the app context. Reads and
 * bulk deletes are RxJava Singles subscribed on the io scheduler, while saving is synchronous.
 * Saving diffs the incoming list against the stored rows inside one database transaction, and
 * CountryZoneDiffListener writes inserts and updates back through countryZoneDao.
 */
package com.raldeno.data.datastores.local

import com.raldeno.common.ContextProvider
import com.raldeno.data.datastores.local.db.RaldenoLocalDatabase
import com.raldeno.data.datastores.local.db.dao.CountryZoneDao
import com.raldeno.data.datastores.local.db.entities.CountryZoneEntity
import com.raldeno.data.utils.CacheDiff
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class CountryZoneLocalDataStore
private constructor(
    private val database: RaldenoLocalDatabase
) {

    // Internal so CountryZoneDiffListener can write through the same DAO instance.
    internal val countryZoneDao: CountryZoneDao = database.countryZoneDao

    fun getCountryZone(countryCode: String): Single<Int> {
        return countryZoneDao.getCountryZone(countryCode)
            .subscribeOn(Schedulers.io())
    }

    // Emits true once the DAO delete returns and false if it throws, so subscribers never receive
    // an error from this Single.
    fun deleteAllCountryZone(): Single<Boolean> {
        return Single
            .fromCallable {
                countryZoneDao.deleteAllCountryZones()
                true
            }
            .onErrorReturn { false }
            .subscribeOn(Schedulers.io())
    }

    // Runs on the calling thread, and rows missing from countryZoneList stay in the table because
    // the listener ignores deletions.
    fun saveCountryZone(countryZoneList: List<CountryZoneEntity>) {
        val allCountryZones = countryZoneDao.getAllCountryZones()

        database.runInTransaction(
            Runnable {
                CacheDiff.apply(
                    allCountryZones,
                    countryZoneList,
                    CountryZoneDiffListener(this)
                )
            }
        )
    }

    companion object {

        @Volatile
        private var instance: CountryZoneLocalDataStore? = null

        fun getInstance(): CountryZoneLocalDataStore =
            instance ?: synchronized(this) {
                instance ?: CountryZoneLocalDataStore(
                    RaldenoLocalDatabase.getInstance(ContextProvider.appContext)
                ).also {
                    instance = it
                }
            }
    }
}
