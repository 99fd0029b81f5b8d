/*
 * Defines the app's Room database of units, merchants, product summaries, country zones and the
 * two join tables. It registers converters that store image and integer lists as JSON text. A
 * single instance is built lazily and shared, and each DAO is obtained through its abstract
 * getter.
 */
package com.raldeno.data.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.content.Context;

import com.raldeno.data.db.converters.GeneralConverter;
import com.raldeno.data.db.converters.ImageConverter;
import com.raldeno.data.db.dao.CountryZoneDao;
import com.raldeno.data.db.dao.HomeDao;
import com.raldeno.data.db.dao.HomeProductsDao;
import com.raldeno.data.db.dao.MerchantDao;
import com.raldeno.data.db.dao.ProductSummaryDao;
import com.raldeno.data.db.dao.ProductSummaryMerchantDao;
import com.raldeno.data.db.entities.CountryZoneEntity;
import com.raldeno.data.db.entities.HomeEntity;
import com.raldeno.data.db.entities.MerchantEntity;
import com.raldeno.data.db.entities.ProductSummaryEntity;
import com.raldeno.data.db.entities.joins.HomeProductsJoin;
import com.raldeno.data.db.entities.joins.ProductSummaryMerchantJoin;

@Database(entities = {HomeEntity.class, MerchantEntity.class, ProductSummaryEntity.class,
        ProductSummaryMerchantJoin.class, HomeProductsJoin.class, CountryZoneEntity.class}, version = 2, exportSchema = true)
@TypeConverters({ImageConverter.class, GeneralConverter.class})
public abstract class RaldenoLocalDatabase extends RoomDatabase {
    // Volatile for double-checked locking, so a database built by one thread is visible to others.
    private static volatile RaldenoLocalDatabase instance;

    public abstract HomeDao getHomeDao();

    public abstract MerchantDao getMerchantDao();

    public abstract ProductSummaryDao getProductSummaryDao();

    public abstract ProductSummaryMerchantDao getProductSummaryMerchantDao();

    public abstract HomeProductsDao getHomeProductsDao();

    public abstract CountryZoneDao getCountryZoneDao();

    // Builds from the application context, so the instance never holds on to an activity. With
    // fallbackToDestructiveMigration, Room drops and recreates the tables when the stored schema
    // version differs from version 2 and no migration is supplied, so cached data is lost rather
    // than the open failing.
    public static RaldenoLocalDatabase getInstance(Context context) {

        if (instance == null) {
            synchronized (RaldenoLocalDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                                RaldenoLocalDatabase.class, "RaldenoLocalDatabase.db")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }

        return instance;
    }

}
