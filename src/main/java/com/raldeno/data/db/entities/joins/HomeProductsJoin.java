/*
 * Links a product summary to a home unit, one row per pair, so a unit can list many products and a
 * product can appear in many units.
 */
package com.raldeno.data.db.entities.joins;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;

import com.raldeno.data.db.entities.HomeEntity;
import com.raldeno.data.db.entities.ProductSummaryEntity;

/**
 * Deleting a HomeEntity row removes its join rows by cascade. The product summary key keeps the
 * default action, so a product summary cannot be deleted while a row here still points to it.
 */
@Entity(tableName = "home_products_join",
        primaryKeys = {"productSummaryId", "unitId"},
        foreignKeys = {
                @ForeignKey(entity = ProductSummaryEntity.class,
                        parentColumns = "product_summary_id",
                        childColumns = "productSummaryId"),
                @ForeignKey(entity = HomeEntity.class,
                        parentColumns = "unit_id",
                        childColumns = "unitId",
                        onDelete = ForeignKey.CASCADE)
        },
        indices = {@Index(value = {"productSummaryId", "unitId"}, unique = true)})
public class HomeProductsJoin {

    @ColumnInfo(name = "productSummaryId")
    private final int productSummaryId;

    @ColumnInfo(name = "unitId")
    private final int unitId;


    public HomeProductsJoin(int productSummaryId, int unitId) {
        this.productSummaryId = productSummaryId;
        this.unitId = unitId;
    }

    public int getProductSummaryId() {
        return productSummaryId;
    }

    public int getUnitId() {
        return unitId;
    }

}
