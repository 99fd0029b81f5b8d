/*
 * Room DAO for the events table, used by EventsRepository to queue, read and remove events.
 */
package com.raldeno.omnitrackingsdk.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.raldeno.omnitrackingsdk.data.dispatcher.models.EventRequest

@Dao
interface EventDao {

    /**
     * REPLACE overwrites a row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(eventRequest: EventRequest)

    @Delete
    fun delete(eventRequest: EventRequest)

    @Delete
    fun delete(events: List<EventRequest>)

    @Query("SELECT COUNT(*) FROM events")
    fun hasEvents(): Int

    @Query("DELETE FROM events")
    fun deleteAll()

    /**
     * With no ORDER BY, SQLite decides which rows come back.
     */
    @Query("SELECT * from events LIMIT :limit")
    fun getEvents(limit: Int): List<EventRequest>

    @Query("SELECT * from events")
    fun getAllEvents(): List<EventRequest>
}
