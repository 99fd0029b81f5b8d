/*
 * Declares Room queries on the merchant table: all merchants as a Flowable or as a one-shot
 * Single, and a single merchant looked up by merchant_id as a Flowable.
 */
package com.raldeno.data.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.raldeno.data.db.entities.MerchantEntity;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface MerchantDao extends BaseDao<MerchantEntity> {

    @Query("SELECT * FROM merchant")
    Flowable<List<MerchantEntity>> observeMerchants();

    @Query("SELECT * FROM merchant")
    Single<List<MerchantEntity>> loadMerchants();

    @Query("SELECT * FROM merchant WHERE merchant_id = :id")
    Flowable<MerchantEntity> observeMerchant(int id);
}
