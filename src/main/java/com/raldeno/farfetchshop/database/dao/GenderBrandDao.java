/*
 * Room persistence interface for the genderbrand table, which records a date against each gender
 * and brand pair. It declares a replacing bulk insert, reactive reads (all rows, rows for one
 * gender, the newest rows by gb_date overall or per gender, and one pair) and two deletes. Reads
 * return RxJava Flowables. The per-gender delete trims a gender down to its most recent rows.
 */
package com.raldeno.farfetchshop.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.raldeno.farfetchshop.database.entity.GenderBrand;

import io.reactivex.Flowable;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

@Dao
public interface GenderBrandDao {

    /**
     * Rows whose key conflicts with an existing row replace it instead of failing. The returned
     * array holds one row id per argument, in argument order.
     */
    @Insert(onConflict = REPLACE)
    long[] insertGenderBrands(GenderBrand... genderBrands);

    @Query("SELECT * FROM genderbrand")
    Flowable<List<GenderBrand>> loadAllGenderBrands();

    @Query("SELECT * FROM genderbrand WHERE gb_gender_id = :genderId")
    Flowable<List<GenderBrand>> loadAllGenderBrandsForGender(int genderId);

    @Query("SELECT * FROM genderbrand WHERE gb_gender_id = :genderId ORDER BY gb_date DESC LIMIT :numberLimit")
    Flowable<List<GenderBrand>> loadMostRecentGenderBrandsForGender(int genderId, int numberLimit);

    @Query("SELECT * FROM genderbrand ORDER BY gb_date DESC LIMIT :number")
    Flowable<List<GenderBrand>> loadMostRecentGenderBrandsOverall(int number);

    @Query("SELECT * FROM genderbrand WHERE gb_gender_id = :genderId AND gb_brand_id = :brandId")
    Flowable<GenderBrand> loadGenderBrand(int genderId, int brandId);

    /**
     * Keeps only the numberLimit newest rows of one gender and deletes that gender's other rows.
     * Other genders are untouched, because the first subquery can only yield genderId. Example:
     * gender 1 has brands 10, 11 and 12 dated 3, 2 and 1 with limit 2; brand 12 is not among the
     * two newest, so its row is deleted.
     */
    @Query("DELETE FROM genderbrand WHERE " +
            "gb_gender_id IN " +
            "(SELECT gb_gender_id FROM genderbrand WHERE gb_gender_id = :genderId ORDER BY gb_date DESC LIMIT :numberLimit) " +
            "AND gb_brand_id NOT IN " +
            "(SELECT gb_brand_id FROM genderbrand WHERE gb_gender_id = :genderId ORDER BY gb_date DESC LIMIT :numberLimit)")
    int deleteGenderBrandsForGender(int genderId, int numberLimit);

    @Query("DELETE FROM genderbrand")
    int deleteAllGenderBrands();
}
