/*
 * Room database for queued EventRequest rows, with MapConverter storing map fields as JSON;
 * getDatabase builds one shared instance.
 */
package com.raldeno.omnitrackingsdk.data.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.raldeno.omnitrackingsdk.data.database.dao.EventDao
import com.raldeno.omnitrackingsdk.data.dispatcher.models.EventRequest

@Database(entities = [EventRequest::class], version = 2)
@TypeConverters(
    MapConverter::class
)
internal abstract class OTDatabase : RoomDatabase() {

    abstract fun eventDao(): EventDao

    companion object {

        @Volatile
        private var INSTANCE: OTDatabase? = null

        /**
         * The volatile read skips locking once the database is built, and the second check inside
         * synchronized stops two threads from building separate databases.
         */
        fun getDatabase(context: Context): OTDatabase {
            return INSTANCE ?: synchronized(this) {
                // A version change with no migration drops the tables, discarding queued events.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    OTDatabase::class.java,
                    "omnitracking.db"
                )
                .fallbackToDestructiveMigration()
                .build().also {
                    INSTANCE = it
                }
            }
        }

        /**
         * Clears the reference without closing the open database.
         */
        fun destroyInstance() {
            INSTANCE = null
        }
    }
}
