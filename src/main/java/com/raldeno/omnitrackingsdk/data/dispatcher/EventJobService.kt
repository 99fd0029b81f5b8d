/*
 * Runs the upload of stored events as a framework job on a background IO coroutine. onStartJob
 * launches executeJob and returns true, keeping the job alive until executeJob calls jobFinished,
 * which asks for a reschedule when events remain.
 */
package com.raldeno.omnitrackingsdk.data.dispatcher

import android.app.job.JobParameters
import android.app.job.JobService
import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

internal class EventJobService : JobService() {

    /**
     * Parent of every coroutine this service launches; onStopJob cancels it to halt an in-flight
     * dispatch.
     */
    private val job = Job()
    private val scope = CoroutineScope(job + Dispatchers.IO)

    @VisibleForTesting
    suspend fun executeJob(params: JobParameters?) {
        val hasRemainingEvents = EventDispatcher.dispatchSavedEvents()
        Timber.tag("OmniTracking").v("Job finished. Has remaining events -> %s", "$hasRemainingEvents")
        jobFinished(params, hasRemainingEvents)
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        Timber.v("Starting job")
        scope.launch { executeJob(params) }
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        Timber.v("Stopping job")
        job.cancel()
        return true
    }
}
