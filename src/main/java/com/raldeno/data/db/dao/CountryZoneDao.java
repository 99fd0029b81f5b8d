/*
 * Adds countryZone queries to the shared write methods: a deferred id lookup by country code, a
 * full-table delete, and a blocking read of every row.
 */
package com.raldeno.data.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.raldeno.data.db.entities.CountryZoneEntity;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface CountryZoneDao extends BaseDao<CountryZoneEntity> {

    /**
     * The Single errors with EmptyResultSetException when no row matches, as the implementation
     * below shows.
     */
    @Query("SELECT id FROM countryZone WHERE country_code = :countryCode")
    Single<Integer> getCountryZone(String countryCode);

    @Query("DELETE FROM countryZone")
    int deleteAllCountryZones();

    @Query("SELECT * FROM countryZone")
    List<CountryZoneEntity> getAllCountryZones();
}
