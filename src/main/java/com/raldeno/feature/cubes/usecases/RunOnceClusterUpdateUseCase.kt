/*
 * Enqueues a one-time run of a cluster's update worker through WorkManager, which may start only
 * while a network connection is available.
 */
package com.raldeno.feature.cubes.usecases

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.raldeno.common.ContextProvider
import com.raldeno.feature.cubes.clusters.Cluster

class RunOnceClusterUpdateUseCase(private val contextProvider: ContextProvider = ContextProvider) {
    private val uniqueWorkNamePrefix = "one_time_cluster_update-"
    operator fun invoke(cluster: Cluster) {

        val oneTimeWorkRequest =
            OneTimeWorkRequest.Builder(cluster.updateWorker)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()

        // With REPLACE, a second call for the same cluster cancels the pending or running request
        // and enqueues this one. The prefix already ends in a dash, so the name reads
        // "one_time_cluster_update--" followed by the cluster name, which keeps it apart from the
        // periodic names.
        WorkManager.getInstance(contextProvider.appContext)
            .enqueueUniqueWork(
                "$uniqueWorkNamePrefix-${cluster.name}",
                ExistingWorkPolicy.REPLACE,
                oneTimeWorkRequest
            )
    }
}
