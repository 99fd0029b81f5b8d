/*
 * Reads and clears homeUnit rows. Units are chosen by the benefit, gender, country-name and
 * language filter, ordered by position, and offered three ways: a blocking list, a Flowable that
 * emits again when the table changes, and a Single that emits once. Other methods look up or
 * delete by unit id or product-context value, or clear the table.
 */
package com.raldeno.data.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.raldeno.data.db.entities.HomeEntity;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface HomeDao extends BaseDao<HomeEntity> {

    String LOAD_QUERY = "SELECT * FROM homeUnit WHERE benefit_id = :benefitId AND gender_id = :genderId AND country_name = :countryName AND language_id = :languageId ORDER BY position";

    @Query(LOAD_QUERY)
    List<HomeEntity> getUnits(String benefitId, int genderId, String countryName, String languageId);

    @Query(LOAD_QUERY)
    Flowable<List<HomeEntity>> observeUnits(String benefitId, int genderId, String countryName, String languageId);

    @Query(LOAD_QUERY)
    Single<List<HomeEntity>> loadUnits(String benefitId, int genderId, String countryName, String languageId);

    @Query("SELECT * FROM homeUnit WHERE products_context_id_display_options_value = :value ORDER BY position")
    List<HomeEntity> getUnitByProductContext(String value);

    /**
     * SQLite table names ignore case, so "homeunit" is the same table; the method returns null
     * when no unit has that id.
     */
    @Query("SELECT * FROM homeunit WHERE unit_id = :unitId")
    HomeEntity getUnitById(int unitId);

    @Query("DELETE FROM homeUnit WHERE unit_id = :unitId")
    int deleteUnitById(int unitId);

    @Query("DELETE FROM homeUnit")
    int deleteAllUnits();

    /**
     * Uses the same four-part filter as LOAD_QUERY and returns the number of rows deleted.
     */
    @Query("DELETE FROM homeUnit WHERE benefit_id = :benefitId AND gender_id = :genderId AND country_name = :countryName AND language_id = :languageId")
    int deleteUnits(String benefitId, int genderId, String countryName, String languageId);
}
