/*
 * Manages the home_products_join link table, which pairs a home unit's unitId with a
 * productSummaryId, and reads across it: the products linked to a unit, the units linked to a
 * product, and the raw join and unit rows. Besides the inherited entity operations, it can delete
 * or count links by their ids and clear every link.
 */
package com.raldeno.data.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.raldeno.data.db.entities.HomeEntity;
import com.raldeno.data.db.entities.ProductSummaryEntity;
import com.raldeno.data.db.entities.joins.HomeProductsJoin;

import io.reactivex.Single;

import java.util.List;

@Deprecated
@Dao
public interface HomeProductsDao extends BaseDao<HomeProductsJoin> {
    /**
     * Being an inner join, it drops any link whose productSummaryId has no productSummary row.
     */
    String LOAD_QUERY = "SELECT * FROM productSummary INNER JOIN home_products_join ON productSummary.product_summary_id = home_products_join.productSummaryId WHERE home_products_join.unitId = :unitId";

    @Query(LOAD_QUERY)
    List<ProductSummaryEntity> getProductsForHomeUnit(int unitId);

    @Query("SELECT * FROM home_products_join")
    Single<List<HomeProductsJoin>> loadHomeProductsJoin();

    @Query("SELECT * FROM homeUnit")
    Single<List<HomeEntity>> loadHomeUnits();

    @Query("SELECT * FROM homeUnit INNER JOIN home_products_join ON unit_id = unitId WHERE productSummaryId = :productSummaryId")
    Single<List<HomeEntity>> loadHomeUnitForProduct(int productSummaryId);

    @Query(LOAD_QUERY)
    Single<List<ProductSummaryEntity>> loadProductsForHomeUnit(int unitId);

    /**
     * Removes the single link matched by both ids; unlike the inherited delete, it returns no
     * count.
     */
    @Query("DELETE FROM home_products_join WHERE productSummaryId = :productSummaryId AND unitId = :unitId")
    void delete(int productSummaryId, int unitId);

    /**
     * A result of 0 means no unit links to that product any longer.
     */
    @Query("SELECT COUNT(*) FROM home_products_join WHERE productSummaryId = :productSummaryId")
    int getProductSummaryEntries(int productSummaryId);

    @Query("DELETE FROM home_products_join")
    int deleteAllHomeProducts();

}
