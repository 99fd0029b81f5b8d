/*
 * Wraps the local event queue and the tracking API: storage calls pass straight to the EventDao,
 * and sendEvent makes a blocking HTTP call through TrackingService.
 */
package com.raldeno.omnitrackingsdk.data

import android.content.Context

import androidx.annotation.WorkerThread

import com.raldeno.omnitrackingsdk.data.database.OTDatabase
import com.raldeno.omnitrackingsdk.data.database.dao.EventDao
import com.raldeno.omnitrackingsdk.data.dispatcher.models.EventRequest
import com.raldeno.omnitrackingsdk.service.TrackingService

import retrofit2.Response

class EventsRepository(
    private val context: Context,
    private val api: TrackingService
) {

    /**
     * Resolved on each access through the shared database singleton, so no DAO reference is held
     * here.
     */
    private val eventDao: EventDao
        get() = OTDatabase.getDatabase(context).eventDao()

    @WorkerThread
    fun insert(eventRequest: EventRequest) {
        eventDao.insertOrUpdate(eventRequest)
    }

    @WorkerThread
    fun delete(events: List<EventRequest>) {
        eventDao.delete(events)
    }

    @WorkerThread
    fun getEvents(limit: Int) = eventDao.getEvents(limit)

    @WorkerThread
    fun allEvents() = eventDao.getAllEvents()

    @WorkerThread
    fun hasEvents(): Boolean = eventDao.hasEvents() != 0

    @WorkerThread
    fun deleteAll() = eventDao.deleteAll()

    /**
     * execute() blocks until the response arrives and throws on network failure.
     */
    fun sendEvent(eventRequest: EventRequest): Response<Void> {
        return api.track(eventRequest).execute()
    }
}
