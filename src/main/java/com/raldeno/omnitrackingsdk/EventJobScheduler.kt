/*
 * Schedules EventJobService as one job that waits for any network connection, has an override
 * deadline, and is cancelled by its fixed id.
 */
package com.raldeno.omnitrackingsdk

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context

import com.raldeno.omnitrackingsdk.data.dispatcher.EventJobService

private const val JOB_ID = 10000
/**
 * 180000 ms is three minutes.
 */
private const val SCHEDULE_INTERVAL = 180000L

class EventJobScheduler(context: Context) {
    private val jobScheduler: JobScheduler =
        context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

    private val jobInfo: JobInfo =
        JobInfo.Builder(
            JOB_ID,
            ComponentName(context, EventJobService::class.java)
        ).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .setOverrideDeadline(SCHEDULE_INTERVAL)
            .build()

    fun schedule() {
        // Any pending job of this app, not only this one, stops schedule from adding the job
        // again.
        if (jobScheduler.allPendingJobs.isEmpty()) {
            jobScheduler.schedule(jobInfo)
        }
    }

    fun cancel() {
        jobScheduler.cancel(JOB_ID)
    }
}
