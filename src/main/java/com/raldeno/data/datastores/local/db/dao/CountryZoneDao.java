/*
 * Adds countryZone queries to the shared write operations: clear the table, read every row, and
 * look up a zone id by country code.
 */
package com.raldeno.data.datastores.local.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.raldeno.data.datastores.local.db.entities.CountryZoneEntity;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

@Dao
public interface CountryZoneDao extends BaseDao<CountryZoneEntity> {
    @Query("DELETE FROM countryZone")
    int deleteAllCountryZones();

    @Query("SELECT * FROM countryZone")
    List<CountryZoneEntity> getAllCountryZones();

    /**
     * The Single emits 0 when no row has that code.
     */
    @Query("SELECT id FROM countryZone WHERE country_code = :countryCode")
    Single<Integer> getCountryZone(final String countryCode);
}
