/*
 * A Room database holding the gender-brand table, created lazily as a process-wide singleton,
 * either on disk or in memory.
 */
package com.raldeno.farfetchshop.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.content.Context;

import com.raldeno.farfetchshop.database.converter.DateTimeConverter;
import com.raldeno.farfetchshop.database.dao.GenderBrandDao;
import com.raldeno.farfetchshop.database.entity.GenderBrand;

/** The app's local database (the brands each gender visited); one per process, kept in memory when asked. */
@Database(entities = {GenderBrand.class}, version = 1, exportSchema = false)
@TypeConverters(DateTimeConverter.class)
public abstract class FFLocalDatabase extends RoomDatabase {

    // File name of the on-disk database; the in-memory build does not use it.
    public static final String DATABASE_NAME = "ff_local_database";

    private static volatile FFLocalDatabase instance;

    public abstract GenderBrandDao genderBrandDao();

    // Double-checked locking on the volatile field builds the database once. The inMemoryOnly flag
    // counts only on that first call; later calls return the existing instance whatever they pass.
    // The application context is used so the singleton keeps no activity alive.
    public static FFLocalDatabase getInstance(Context context, boolean inMemoryOnly) {
        if (instance == null) {
            synchronized (FFLocalDatabase.class) {
                if (instance == null) {
                    Context appContext = context.getApplicationContext();
                    instance = inMemoryOnly
                            ? Room.inMemoryDatabaseBuilder(appContext, FFLocalDatabase.class).build()
                            : Room.databaseBuilder(appContext, FFLocalDatabase.class, DATABASE_NAME).build();
                }
            }
        }
        return instance;
    }
}
