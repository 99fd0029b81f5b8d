/*
 * Declares the Room queries for the productSummary table; the interface extends BaseDao for the
 * entity type.
 */
package com.raldeno.data.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.raldeno.data.db.entities.ProductSummaryEntity;

import io.reactivex.Single;

import java.util.List;

@Deprecated
@Dao
public interface ProductSummaryDao extends BaseDao<ProductSummaryEntity> {

    @Query("SELECT * FROM productSummary")
    Single<List<ProductSummaryEntity>> loadProductSummaries();

    /**
     * A blocking lookup that returns the entity directly. loadProductSummary runs the same query
     * lazily as a Single.
     */
    @Query("SELECT * FROM productSummary WHERE product_summary_id = :productSummaryId")
    ProductSummaryEntity getProductSummary(int productSummaryId);

    @Query("SELECT * FROM productSummary WHERE product_summary_id = :productSummaryId")
    Single<ProductSummaryEntity> loadProductSummary(int productSummaryId);

    /**
     * Clears the whole table and returns the number of rows removed.
     */
    @Query("DELETE FROM productSummary")
    int deleteAllProducts();

}
