/*
 * Room database for the country zone table, exposed as one process-wide instance built lazily from
 * the application context.
 */
package com.raldeno.data.datastores.local.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.raldeno.data.datastores.local.db.dao.CountryZoneDao;
import com.raldeno.data.datastores.local.db.entities.CountryZoneEntity;

@Database(entities = {CountryZoneEntity.class},version = 4,exportSchema = true)
public abstract class RaldenoLocalDatabase extends RoomDatabase {
    public static volatile RaldenoLocalDatabase instance;
    public abstract CountryZoneDao getCountryZoneDao();

    public static RaldenoLocalDatabase getInstance(Context context) {
        if(instance == null) {
            synchronized (RaldenoLocalDatabase.class) {
                if(instance == null) {
                    // Double-checked under the class lock with a volatile field; the application
                    // context avoids holding an activity, and the destructive fallback drops and
                    // recreates tables, losing stored rows, when the schema version changes
                    // without a migration.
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
