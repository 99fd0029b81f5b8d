/*
 * Sends tracking events and keeps failed ones for retry. dispatch sends an event on the background
 * scope; if sending fails, it stores the event in the repository and asks EventJobScheduler to
 * schedule a run. dispatchSavedEvents then resends up to ten stored events and deletes those that
 * succeed or have expired. init must be called before any other method, since repository,
 * jobScheduler and scope are lateinit.
 */
package com.raldeno.omnitrackingsdk.data.dispatcher

import androidx.annotation.WorkerThread

import com.raldeno.omnitrackingsdk.EventJobScheduler
import com.raldeno.omnitrackingsdk.data.EventsRepository
import com.raldeno.omnitrackingsdk.data.GsonProvider
import com.raldeno.omnitrackingsdk.data.dispatcher.models.EventRequest
import com.raldeno.omnitrackingsdk.utils.DateUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import timber.log.Timber

object EventDispatcher {
    /**
     * Parent job of the default scope built in init.
     */
    private val job = Job()
    private lateinit var repository: EventsRepository
    private lateinit var jobScheduler: EventJobScheduler
    private lateinit var scope: CoroutineScope

    fun init(
        repository: EventsRepository,
        jobScheduler: EventJobScheduler,
        scope: CoroutineScope = CoroutineScope(job + Dispatchers.IO)
    ) {
        this.repository = repository
        this.jobScheduler = jobScheduler
        this.scope = scope
    }

    /**
     * Clears the stored queue in the background and returns the launched Job.
     */
    fun dump() = scope.launch {
        repository.deleteAll()
    }

    fun allEvents() = repository.allEvents()

    fun dispatch(eventRequest: EventRequest) {
        scope.launch {
            val deferred = sendEventAsync(eventRequest)
            val eventResult = deferred.await()

            // Only failed events reach the database, so a successful send leaves nothing stored.
            if (!eventResult.isSuccessful()) {
                val message = "Failure at dispatching tracking event: %s"
                Timber.tag("OmniTracking").e(message, eventResult.errorMessage())

                // Failure at dispatching tracking event, save to retry later
                repository.insert(eventRequest)

                jobScheduler.schedule()
            }
        }
    }

    @WorkerThread
    suspend fun dispatchSavedEvents(): Boolean {
        val updatedEvents = ArrayList<EventRequest>()
        val expiredEvents = ArrayList<EventRequest>()
        // At most ten rows are handled per call, and the returned flag tells the caller whether
        // more remain: with 25 stored and all sent, 15 are left and the result is true.
        val requests = repository.getEvents(10)
        requests.forEach {
            val deferred = sendEventAsync(it)
            val eventResult = deferred.await()
            if (!eventResult.isSuccessful()) {
                // A failed event that has not expired stays stored for the next run.
                if (DateUtils.hasExpired(it)) {
                    expiredEvents.add(it)
                }
            } else {
                updatedEvents.add(it)
            }
        }

        if (updatedEvents.isNotEmpty()) {
            Timber.tag("OmniTracking").v("Deleting %d updated events", updatedEvents.size)
            repository.delete(updatedEvents)
        }

        if (expiredEvents.isNotEmpty()) {
            Timber.tag("OmniTracking").v("Deleting %d expired events", expiredEvents.size)
            repository.delete(expiredEvents)
        }

        return repository.hasEvents()
    }

    /**
     * Every failure, including an exception thrown by the network call, becomes an error
     * EventResult, so await returns a result instead of throwing.
     */
    private fun sendEventAsync(request: EventRequest): Deferred<EventResult> = scope.async {
        try {
            Timber.tag("OmniTracking").v(GsonProvider.gson.toJson(request))
            val response = repository.sendEvent(request)
            if (response.isSuccessful) {
                EventResult.success()
            } else {
                EventResult.error(Exception(response.message()))
            }
        } catch (e: Exception) {
            EventResult.error(e)
        }
    }
}
