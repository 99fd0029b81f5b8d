/*
 * Schedules a repeating update of a cluster on WorkManager, using the cluster's own interval and
 * time unit and requiring a connected network.
 */
package com.raldeno.feature.cubes.usecases

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.raldeno.common.ContextProvider
import com.raldeno.feature.cubes.clusters.Cluster

class SchedulePeriodicClusterUpdateUseCase(private val contextProvider: ContextProvider = ContextProvider) {
    private val uniqueWorkNamePrefix = "recurrent_cluster_update-"
    operator fun invoke(cluster: Cluster) {

        val periodicWorkRequest =
            PeriodicWorkRequest.Builder(
                cluster.updateWorker,
                cluster.updatePeriodicity.interval,
                cluster.updatePeriodicity.timeUnit
            )
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()

        // KEEP leaves an existing schedule of the same name untouched, so calling this on every
        // start does not restart the timer, and a changed interval takes effect only after that
        // work is cancelled. The name is "recurrent_cluster_update--" plus the cluster name.
        WorkManager.getInstance(contextProvider.appContext)
            .enqueueUniquePeriodicWork(
                "$uniqueWorkNamePrefix-${cluster.name}",
                ExistingPeriodicWorkPolicy.KEEP,
                periodicWorkRequest
            )
    }
}
