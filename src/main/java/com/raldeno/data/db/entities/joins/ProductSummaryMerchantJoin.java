/*
 * Links a product summary to a merchant as a Room join row, with the pair as the primary key so
 * each link is stored once.
 */
package com.raldeno.data.db.entities.joins;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;

import com.raldeno.data.db.entities.MerchantEntity;
import com.raldeno.data.db.entities.ProductSummaryEntity;

/**
 * Neither foreign key sets onDelete, so under the default action a product summary or merchant
 * cannot be deleted while a row here still refers to it; the join rows must be removed first.
 */
@Entity(tableName = "product_summary_merchant_join",
        primaryKeys = {"productSummaryId", "merchantId"},
        foreignKeys = {
                @ForeignKey(entity = ProductSummaryEntity.class,
                        parentColumns = "product_summary_id",
                        childColumns = "productSummaryId"),
                @ForeignKey(entity = MerchantEntity.class,
                        parentColumns = "merchant_id",
                        childColumns = "merchantId")},
        indices = {@Index(value = {"productSummaryId", "merchantId"}, unique = true)})
public class ProductSummaryMerchantJoin {

    @ColumnInfo(name = "productSummaryId")
    private final int productSummaryId;

    @ColumnInfo(name = "merchantId")
    private final int merchantId;


    // Both ids must already exist in their parent tables before this row is inserted.
    public ProductSummaryMerchantJoin(int productSummaryId, int merchantId) {
        this.productSummaryId = productSummaryId;
        this.merchantId = merchantId;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public int getProductSummaryId() {
        return productSummaryId;
    }
}
