/*
 * Room's concrete database for FFLocalDatabase. It creates or drops the genderbrand table, records
 * the schema identity hash on creation, tracks changes to that table for observers, clears the
 * table on request and hands out one lazily built GenderBrandDao.
 */
package com.raldeno.farfetchshop.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import com.raldeno.farfetchshop.database.dao.GenderBrandDao;
import com.raldeno.farfetchshop.database.dao.GenderBrandDao_Impl;

/** Room implementation of {@link FFLocalDatabase}, found by Room through its name. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FFLocalDatabase_Impl extends FFLocalDatabase {
    private static final String IDENTITY_HASH = "5f1c3b1e0a6d4c2b9e8f7a6d5c4b3a21";

    private volatile GenderBrandDao _genderBrandDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is created with schema version 1. IDENTITY_HASH is passed both as the
        // identity hash and as the legacy hash that RoomOpenHelper checks against the value stored
        // in room_master_table.
        final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Each row is keyed by its gender and brand pair; gb_date is a nullable INTEGER,
                // matching the epoch milliseconds that DateTimeConverter produces.
                db.execSQL("CREATE TABLE IF NOT EXISTS `genderbrand` (`gb_gender_id` INTEGER NOT NULL, `gb_brand_id` INTEGER NOT NULL, `gb_date` INTEGER, PRIMARY KEY(`gb_gender_id`, `gb_brand_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `genderbrand`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The opened database is kept on the RoomDatabase before the invalidation tracker
                // is set up on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase db) {
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "genderbrand");
    }

    @Override
    public void clearAllTables() {
        // Must run off the main thread.
        assertNotMainThread();
        final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `genderbrand`");
            setTransactionSuccessful();
        } finally {
            // Cleanup runs even if the delete fails: the transaction ends and a full WAL
            // checkpoint runs. VACUUM then runs only when no outer transaction is still open,
            // since SQLite cannot vacuum inside one.
            endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public GenderBrandDao genderBrandDao() {
        // Double-checked creation on the volatile field: the unsynchronized read serves calls
        // after the first, and the lock ensures only one DAO is built.
        if (_genderBrandDao != null) {
            return _genderBrandDao;
        }
        synchronized (this) {
            if (_genderBrandDao == null) {
                _genderBrandDao = new GenderBrandDao_Impl(this);
            }
            return _genderBrandDao;
        }
    }
}
