/*
 * Resolves the link between merchants and product summaries through the
 * product_summary_merchant_join table. Each direction is offered both as a one-shot Single and as
 * an observing Flowable.
 */
package com.raldeno.data.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.raldeno.data.db.entities.MerchantEntity;
import com.raldeno.data.db.entities.ProductSummaryEntity;
import com.raldeno.data.db.entities.joins.ProductSummaryMerchantJoin;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface ProductSummaryMerchantDao extends BaseDao<ProductSummaryMerchantJoin> {

    /**
     * Matches merchant.merchant_id to the join table's merchantId and filters on the join's
     * productSummaryId. SELECT * returns the join columns alongside the merchant columns.
     */
    @Query("SELECT * FROM merchant INNER JOIN product_summary_merchant_join ON merchant_id = merchantId " +
            "WHERE productSummaryId = :productSummaryId")
    Flowable<List<MerchantEntity>> observeMerchants(int productSummaryId);

    @Query("SELECT * FROM merchant INNER JOIN product_summary_merchant_join ON merchant_id = merchantId " +
            "WHERE productSummaryId = :productSummaryId")
    Single<List<MerchantEntity>> loadMerchants(int productSummaryId);

    /**
     * Mirrors the merchant lookup: product_summary_id is matched to the join's productSummaryId,
     * and rows are filtered by the given merchantId.
     */
    @Query("SELECT * FROM productSummary INNER JOIN product_summary_merchant_join ON product_summary_id = productSummaryId " +
            "WHERE merchantId = :merchantId")
    Flowable<List<ProductSummaryEntity>> observeProductSummaries(int merchantId);

    @Query("SELECT * FROM productSummary INNER JOIN product_summary_merchant_join ON product_summary_id = productSummaryId " +
            "WHERE merchantId = :merchantId")
    Single<List<ProductSummaryEntity>> loadProductSummaries(int merchantId);

}
